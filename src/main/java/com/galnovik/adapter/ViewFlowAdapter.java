package com.galnovik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovik.manager.img.ImageManager;
import com.galnovik.whh.R;
import com.galnovik.whh.home.HomeAdItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * One poster page per HomeAdItem for the home flipper; taps are handled by the flipper.
 */
public class ViewFlowAdapter extends BaseAdapter {

	Context context;
	ArrayList<HomeAdItem> items;

	public ViewFlowAdapter(Context context, ArrayList<HomeAdItem> items) {
		this.context = context;
		this.items = new ArrayList<HomeAdItem>(items);
	}

	public void Clear() {
		items.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.home_ad_item, null);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.image);
		TextView text = (TextView) convertView.findViewById(R.id.text);
		HomeAdItem item = items.get(position);
		ImageLoader.getInstance().displayImage(item.poster_pic, image,
				ImageManager.getInstance().GetShowImageOptions());
		text.setText(item.poster_title);
		return convertView;
	}
}
