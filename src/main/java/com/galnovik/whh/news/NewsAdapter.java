/*
 * Adapter of news rows over BtAdapter's items list. addItem appends a batch and Clear empties the
 * list, and each redraws. getView binds the picture, title and subtitle of the row at a position
 * through a ViewHolder cached on the row's tag.
 */
package com.galnovik.whh.news;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovik.btlistview.BtAdapter;
import com.galnovik.manager.img.ImageManager;
import com.galnovik.whh.BaseActivity;
import com.galnovik.whh.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * News rows: picture, title and subtitle. Callers read the rows through getItems.
 */
public class NewsAdapter extends BtAdapter<GetNewsItem> {

	public NewsAdapter(BaseActivity context) {
		super(context);
	}

	/**
	 * Null or empty input is ignored with no redraw; otherwise the rows are appended.
	 */
	public void addItem(ArrayList<GetNewsItem> array) {
		if (array == null || array.size() <= 0)
			return;
		items.addAll(array);
		notifyDataSetChanged();
	}

	public ArrayList<GetNewsItem> getItems() {
		// Returns the live list rather than a copy, so changes made by callers show after the next
		// redraw.
		return items;
	}

	public void Clear() {
		items.clear();
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row gets its holder stored as its tag; a recycled row reuses that holder and skips
		// the findViewById calls.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = context.getLayoutInflater().inflate(R.layout.news_view_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.news_view_image);
			holder.title = (TextView) convertView.findViewById(R.id.news_view_title);
			holder.subtitle = (TextView) convertView.findViewById(R.id.news_view_subtitle);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GetNewsItem item = items.get(position);
		// Every bind sets all three views, so a recycled row keeps no text from its old item.
		ImageLoader.getInstance().displayImage(item.pic, holder.image,
				ImageManager.getInstance().GetShoperDisplayImageOptions());
		holder.title.setText(item.title);
		holder.subtitle.setText(item.subtitle);
		return convertView;
	}

	class ViewHolder {
		ImageView image;
		TextView title;
		TextView subtitle;
	}
}
