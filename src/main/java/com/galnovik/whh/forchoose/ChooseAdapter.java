/*
 * Adapter over a string list owned by the caller. Each row inflates choose_item once, then is
 * reused with only its text reset.
 */
package com.galnovik.whh.forchoose;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galnovik.whh.R;

import java.util.ArrayList;

/**
 * Shows the caller's own list of choices, one text row each.
 */
public class ChooseAdapter extends BaseAdapter {

	Activity context;
	ArrayList<String> list;

	public ChooseAdapter(Activity context, ArrayList<String> list) {
		this.context = context;
		// The list is shared, not copied; changes to it show after notifyDataSetChanged.
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the string, so callers read the text from their own list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = context.getLayoutInflater().inflate(R.layout.choose_item, null);
		}
		((TextView) convertView.findViewById(R.id.choose_item_text)).setText(list.get(position));
		return convertView;
	}
}
