/*
 * Shows WhhListItem entries in a ListView, one inflated row per entry, using the item list
 * inherited from BtAdapter. Callers append whole pages with addItem or empty the list with Clear,
 * and both refresh the view. getView reuses recycled rows through a ViewHolder kept in the row's
 * tag and fills the image, name, rating, distance and address from the entry at that position.
 */
package com.galnovik.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.galnovik.btlistview.BtAdapter;
import com.galnovik.tools.CalculateDistance;
import com.galnovik.whh.BaseActivity;
import com.galnovik.whh.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class WhhAdapter extends BtAdapter<WhhListItem>{

	public WhhAdapter(BaseActivity context) {
		super(context);
	}

	public void addItem(ArrayList<WhhListItem> array){
		// A null or empty page is ignored, and in that case no refresh is triggered.
		if(array==null||array.size() <=0)
			return;
		for (int i = 0; i < array.size(); i++) {
			items.add(array.get(i));
		}
		// One refresh after the whole page is appended, not one per item.
		notifyDataSetChanged();
	}


	public ArrayList<WhhListItem> getItems() {
		return items;
	}
	
	public void Clear(){
		items.clear();
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed as an Integer, rather than the WhhListItem; any click
		// handler that receives this value gets an index.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// A null convertView means no recycled row is available, so the layout is inflated and its
		// child views are looked up once and stored in the tag; recycled rows get their holder
		// back from the tag.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = context.getLayoutInflater().inflate(R.layout.listview_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.listview_image);
			holder.name = (TextView) convertView.findViewById(R.id.listview_title);
			holder.star = (RatingBar ) convertView.findViewById(R.id.listview_star);
			holder.distance = (TextView) convertView.findViewById(R.id.listview_distance);
			holder.location=(TextView) convertView.findViewById(R.id.listview_location);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Every field is set on each call, because a recycled row still shows the previous entry's
		// data until it is overwritten.
		ImageLoader.getInstance().displayImage(items.get(position).pic, holder.image);
		holder.name.setText(items.get(position).name);
		// The raw distance string is passed through CalculateDistance for display, with a "距离："
		// prefix.
		holder.distance.setText("距离："+CalculateDistance.getCalculateDistance(items.get(position).distance));
		holder.location.setText("地址："+items.get(position).location);
		holder.star.setRating(items.get(position).star);
		holder.id=items.get(position).id;
		return convertView;
	}

	class ViewHolder{
		ImageView image;
		TextView name;
		RatingBar star;
		TextView distance;
		int id;
		TextView location;
	}
}
