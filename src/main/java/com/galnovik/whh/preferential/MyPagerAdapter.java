/*
 * The constructor only forwards the page views; all paging behaviour comes from
 * NewsViewPagerAdapter.
 */
package com.galnovik.whh.preferential;

import android.view.View;

import com.galnovik.whh.news.NewsViewPagerAdapter;

import java.util.ArrayList;

/**
 * The preferential tab's pager adapter; it is NewsViewPagerAdapter under this package's name.
 */
public class MyPagerAdapter extends NewsViewPagerAdapter {

	public MyPagerAdapter(ArrayList<View> views) {
		super(views);
	}
}
