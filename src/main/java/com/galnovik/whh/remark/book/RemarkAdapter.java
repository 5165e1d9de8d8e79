/*
 * Turns comment items into list rows, using one of two layouts chosen by showStar when the adapter
 * is built. Callers append pages with addItem and empty the list with Clear, and both tell the
 * list to redraw. getView reuses recycled rows through ViewHolder tags. It binds the photo, name,
 * formatted time, rating and text of the item at that position.
 */
package com.galnovik.whh.remark.book;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.galnovik.btlistview.BtAdapter;
import com.galnovik.manager.img.ImageManager;
import com.galnovik.model.GetCommentsItem;
import com.galnovik.tools.Util;
import com.galnovik.whh.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Comment rows: photo, nickname, time and text, plus the rating when showStar is set.
 */
public class RemarkAdapter extends BtAdapter<GetCommentsItem> {

	/**
	 * Fixed for the adapter's life, so every recycled row has the same layout and the holder taken
	 * from its tag always matches it.
	 */
	boolean showStar;

	public RemarkAdapter(Activity context, boolean showStar) {
		super(context);
		this.showStar = showStar;
	}

	/**
	 * Null or empty input is ignored with no redraw; otherwise the rows are appended.
	 */
	public void addItem(ArrayList<GetCommentsItem> array) {
		if (array == null || array.size() <= 0)
			return;
		items.addAll(array);
		notifyDataSetChanged();
	}

	public void Clear() {
		items.clear();
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a null convertView inflates a layout, so the findViewById lookups run once per row
		// view rather than on every bind.
		if (convertView == null) {
			holder = new ViewHolder();
			if (showStar) {
				convertView = context.getLayoutInflater().inflate(R.layout.remark_item, null);
				holder.photo = (ImageView) convertView.findViewById(R.id.remark_photo);
				holder.name = (TextView) convertView.findViewById(R.id.remark_name);
				holder.time = (TextView) convertView.findViewById(R.id.remark_time);
				holder.star = (RatingBar) convertView.findViewById(R.id.remark_star);
				holder.content = (TextView) convertView.findViewById(R.id.remark_content);
			} else {
				convertView = context.getLayoutInflater().inflate(R.layout.remark_nostart_item, null);
				holder.photo = (ImageView) convertView.findViewById(R.id.remark_nostart_photo);
				holder.name = (TextView) convertView.findViewById(R.id.remark_nostar_name);
				holder.time = (TextView) convertView.findViewById(R.id.remark_nostart_time);
				holder.content = (TextView) convertView.findViewById(R.id.remark_nostar_content);
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GetCommentsItem item = items.get(position);
		ImageLoader.getInstance().displayImage(item.photo, holder.photo,
				ImageManager.getInstance().GetShoperDisplayImageOptions());
		holder.name.setText(item.nickname);
		// An empty time shows blank; otherwise the text is read as a long number and formatted by
		// Util.convertTime.
		holder.time.setText(Util.IsEmpty(item.time) ? "" : Util.convertTime(Long.parseLong(item.time)));
		// The star view is only looked up in the rated layout, so holder.star is null when
		// showStar is false; this guard leaves it untouched.
		if (showStar)
			holder.star.setRating(Util.IsEmpty(item.star) ? 0 : Float.parseFloat(item.star));
		holder.content.setText(item.comment);
		return convertView;
	}

	class ViewHolder {
		ImageView photo;
		TextView name;
		TextView time;
		RatingBar star;
		TextView content;
	}
}
