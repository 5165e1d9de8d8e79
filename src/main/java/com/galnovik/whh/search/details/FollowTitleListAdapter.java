/*
 * Binds TitleInfo search results to rows from the search_item layout, reusing recycled rows
 * through a ViewHolder kept as the view's tag. The items list it reads comes from NormalAdapter.
 */
package com.galnovik.whh.search.details;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnovik.normallist.NormalAdapter;
import com.galnovik.whh.R;

/**
 * Search result rows: the title and its category.
 */
public class FollowTitleListAdapter extends NormalAdapter<TitleInfo> {

	public FollowTitleListAdapter(Activity context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only new rows are inflated and searched for their two text views; recycled rows reuse
		// the cached holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = context.getLayoutInflater().inflate(R.layout.search_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.text1);
			holder.type = (TextView) convertView.findViewById(R.id.text2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TitleInfo item = items.get(position);
		holder.title.setText(item.title);
		holder.type.setText(item.type_title);
		return convertView;
	}

	class ViewHolder {
		TextView title;
		TextView type;
	}
}
