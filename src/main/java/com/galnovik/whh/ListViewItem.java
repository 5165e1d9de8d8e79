/*
 * Holds the mutable state of one paged list screen: its list views, footer, adapters, gathered
 * items, and paging counters, all as public fields shared by whoever uses it.
 */
package com.galnovik.whh;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.galnovik.adapter.WhhAdapter;
import com.galnovik.adapter.WhhListItem;
import com.galnovik.btlistview.BtListView;
import com.galnovik.whh.news.NewsAdapter;
import com.galnovik.whh.remark.book.RemarkAdapter;

import java.util.ArrayList;

public class ListViewItem {
	public ListView listView;
	public BtListView btListView;
	public View listFootView;
	public WhhListItem item;
	public LinearLayout bottomLinear;
	public RemarkAdapter remarkAdapter;
	public NewsAdapter newsAdapter;
	public WhhAdapter whhAdapter;
	public ArrayList<WhhListItem> items = new ArrayList<WhhListItem>();
	/**
	 * Starts at 1, so page numbering is one-based.
	 */
	public int currentPageIndex = 1;
	public int PAGE_SIZE = 10;
	public int MaxDataNum = 25;
	public int lastItem;
	public boolean isFinished = false;

}
