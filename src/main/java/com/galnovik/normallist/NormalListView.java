package com.galnovik.normallist;

import android.content.Context;
import android.util.AttributeSet;

import com.galnovik.btlistview.BtListView;

/**
 * BtListView for layouts that name this package; it takes a NormalListviewCallBack and a
 * NormalAdapter through BtListView's SetCallBack and SetAdapter.
 */
public class NormalListView extends BtListView {

	public NormalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
