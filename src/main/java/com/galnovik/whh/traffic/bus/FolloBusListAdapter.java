/*
 * Renders the BusInfo items held by NormalAdapter as rows that show the route title, the start and
 * the destination.
 */
package com.galnovik.whh.traffic.bus;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnovik.normallist.NormalAdapter;
import com.galnovik.whh.R;

public class FolloBusListAdapter extends NormalAdapter<BusInfo> {

	public FolloBusListAdapter(Activity context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		
		// A new row inflates traffic_bus_item and caches its three TextViews in a ViewHolder
		// stored as the tag; a recycled row reuses that tag instead of calling findViewById again.
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = context.getLayoutInflater().inflate(R.layout.traffic_bus_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.start = (TextView) convertView.findViewById(R.id.start);
			holder.site = (TextView) convertView.findViewById(R.id.site);
			convertView.setTag(holder);
		}else 
		{
			holder = (ViewHolder) convertView.getTag();
		}

		BusInfo tmpItem = items.get(position);
		// Same title rule as BusActivity.OnItemClick: the word for "bus" is appended only when
		// busnum lacks it.
		if(tmpItem.busnum.contains("公交车"))
		{
			holder.title.setText(tmpItem.busnum);
		}else
		{
			holder.title.setText(tmpItem.busnum+"公交车");
		}
		holder.start.setText(tmpItem.start);
		holder.site.setText(tmpItem.destination);
		return convertView;
	}
	
	class ViewHolder {
		TextView title;
		TextView start;
		TextView site;
	}
}
