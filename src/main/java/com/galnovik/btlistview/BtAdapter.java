package com.galnovik.btlistview;

import android.app.Activity;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Base adapter of the paged lists: rows are held in items, and getView is left to subclasses.
 */
public abstract class BtAdapter<T> extends BaseAdapter {

	protected Activity context;
	protected ArrayList<T> items;

	public BtAdapter(Activity context) {
		this.context = context;
		items = new ArrayList<T>();
	}

	public void ClearData() {
		items.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
