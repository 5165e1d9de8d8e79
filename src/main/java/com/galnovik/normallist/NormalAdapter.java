package com.galnovik.normallist;

import android.app.Activity;

import com.galnovik.btlistview.BtAdapter;

import java.util.ArrayList;

/**
 * BtAdapter whose getItem gives the row object, which NormalListView hands to OnItemClick.
 */
public abstract class NormalAdapter<T> extends BtAdapter<T> {

	public NormalAdapter(Activity context) {
		super(context);
	}

	/**
	 * Appends the rows; null or empty input is ignored with no redraw.
	 */
	public void AddItems(ArrayList<T> list) {
		if (list == null || list.size() == 0)
			return;
		items.addAll(list);
		notifyDataSetChanged();
	}
}
