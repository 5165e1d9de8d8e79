/*
 * Draws every row of a MyListViewAdapter straight into a vertical LinearLayout, with no scrolling
 * or view recycling, so it can sit inside another scrolling view. setAdapter rebuilds all rows at
 * once and then signals the completion listener. Both listeners must be set before setAdapter or
 * before any row is tapped. Each row's view id is its index, and a click maps that id back to the
 * index before calling the item-click listener.
 */
package com.galnovik.btlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.galnovik.whh.R;
import com.galnovik.whh.my.MyListViewAdapter;
import com.galnovik.whh.subpage.MyListViewOnCompleteListener;
import com.galnovik.whh.subpage.MyOnitemClickListener;

import java.util.ArrayList;

public class LinelayoutForListView extends LinearLayout {

	MyListViewAdapter adapter;
	View BottommNullview;//最底部空白显示

	Context context;
	int position;

	public LinelayoutForListView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public LinelayoutForListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	/**
	 * 绑定适配器
	 */

	public void bindLinearLayout() {
		int count = adapter.getCount();
		// Views and the id list are cleared first, so rebinding after a data change does not leave
		// old rows behind.
		removeAllViews();
		if(rowIds.size()!=0){
			rowIds.clear();
		}
		for (int i = 0; i < count; i++) {
			position = i;
			// Rows are built with no recycled view and no parent, so the adapter must inflate a
			// new view for every index.
			View v = adapter.getView(i, null, null);
			// The id equals the row index, so for row 3, getIndex finds id 3 at slot 3 of rowIds
			// and sets position to 3.
			v.setId(i);
			rowIds.add(v.getId());
			v.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					getIndex(v.getId());
					// getIndex must run first. Without it, position still holds the last index from
					// the binding loop.
					clickListener.setOnItemClick(position);
				}
			});
			addView(v, i);
		}
		//完成
		completeListener.OnComplete();
	}

	public void setAdapter(MyListViewAdapter adapter) {
		this.adapter = adapter;
		bindLinearLayout();
	}

	ArrayList<Integer> rowIds;

	private void init() {
		rowIds = new ArrayList<Integer>();
		setOrientation(LinearLayout.VERTICAL);
		this.setBackgroundResource(R.drawable.system_config_listviw_bg);
		this.setPadding(1, 0, 1, 0);
	}

	MyOnitemClickListener clickListener;
	public void setOnItemClick(MyOnitemClickListener clickListener) {
		this.clickListener = clickListener;
	}

	/*
	 * 这里返回点击第几个Item 从0开始
	 */
	private void getIndex(int id) {
		Log.i("ljs", "come in getIndex");
		// Scans every id, and the last match wins; since ids are assigned 0 to count-1 in order,
		// each id matches only its own slot.
		for (int i = 0; i < rowIds.size(); i++) {
			if (id == rowIds.get(i)) {
				position = i;
			}
		}
	}


	MyListViewOnCompleteListener completeListener;
	public void SetOnDrawCompleteListener(
			MyListViewOnCompleteListener completeListener) {
		this.completeListener=completeListener;
	}

}
