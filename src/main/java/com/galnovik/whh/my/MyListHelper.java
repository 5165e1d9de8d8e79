/*
 * Drives paging for one pull-down list. GetData asks the subclass's DoScene for the current page
 * with this as callback. OnSuccess adds the rows and decides whether more pages exist, and the
 * scroll listener loads the next page at the bottom. Refresh and retry reset to page 1 first.
 * isloading stops overlapping requests, and isfinish stops paging once a page comes back short.
 */
package com.galnovik.whh.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galnovik.btlistview.PullDownListView;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.tools.Util;
import com.galnovik.ui.view.LoadingHelper;
import com.galnovik.ui.view.LoadingListener;
import com.galnovik.whh.BaseActivity;
import com.galnovik.whh.R;
import com.galnovik.whh.SearchType;

/**
 * The paged list of the favourites screens (as in MyfavoriteBarActivity) for one PullDownListView:
 * page 1 first, the next page when scrolling stops at the bottom, fewer than 10 rows ends paging,
 * pull to refresh and retry reload from page 1. Subclasses request a page, hand its rows to the
 * adapter and open a row.
 */
public abstract class MyListHelper implements
		PullDownListView.OnRefreshListioner, OnSceneCallBack, LoadingListener {

	protected BaseActivity context;
	PullDownListView downListView;
	ListView listView;
	ListAdapter listAdapter;
	protected LoadingHelper helper;
	View footview;
	int page = 1;
	/**
	 * Last positions reported by onScroll; they stop updating once paging has finished.
	 */
	int firstItem;
	int visableItem;
	int totalItem;
	boolean isrefresh;
	boolean isfinish;
	boolean isloading;
	/** Set to toast Data_Loading_Finished on a short first page too. */
	protected boolean toastFirstPage;

	/**
	 * root holds the PullDownListView and the prompt_linear view.
	 */
	public MyListHelper(BaseActivity context, View root, int pulldownId,
			ListAdapter adapter) {
		this.context = context;
		listAdapter = adapter;
		downListView = (PullDownListView) root.findViewById(pulldownId);
		downListView.setRefreshListioner(this);
		listView = downListView.mListView;
		listView.setAdapter(listAdapter);
		helper = new LoadingHelper(context, root.findViewById(R.id.prompt_linear));
		helper.SetListener(this);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Fires when the last row is on screen and scrolling stops, e.g. rows 20–29
				// visible out of 30 give 20 + 10 == 30. The page number is moved on before the
				// request.
				if (firstItem + visableItem == totalItem
						&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& !isfinish && !isloading) {
					footview.setVisibility(View.VISIBLE);
					page++;
					GetData();
				}
			}

			@Override
			public void onScroll(AbsListView view, int mfirstItem,
					int mvisableItem, int mtotalItem) {
				if (!isfinish) {
					firstItem = mfirstItem;
					visableItem = mvisableItem;
					totalItem = mtotalItem;
				}
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Row 0 is the pull-down header.
				OnItemClick(position - 1);
			}
		});
	}

	/** Requests the page with this as the callback. */
	protected abstract void DoScene(int page);

	/** Appends the page's rows to the adapter and returns their number. */
	protected abstract int AddRows(Object data);

	protected abstract void ClearRows();

	protected abstract void OnItemClick(int index);

	public void GetData() {
		if (page == 1 && !isrefresh) {
			// A pull refresh already shows its own header, so the loading overlay is skipped then.
			helper.ShowLoading();
		}
		isrefresh = false;
		isloading = true;
		DoScene(page);
	}

	/**
	 * The footer is dropped as well, so the next OnSuccess adds a fresh one for the new first
	 * page.
	 */
	private void Reset() {
		isfinish = false;
		page = 1;
		if (footview != null) {
			listView.removeFooterView(footview);
			footview = null;
		}
		ClearRows();
	}

	@Override
	public void OnRetryClick() {
		Reset();
		GetData();
	}

	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene) {
		isloading = false;
		helper.ShowErrorInfo(context.GetErrorInfo(status, info));
	}

	@Override
	public void OnSuccess(Object data, NetSceneBase netScene) {
		isloading = false;
		helper.Hide();
		if (footview == null) {
			footview = context.getLayoutInflater().inflate(R.layout.bottom_progress, null);
			// The footer is not selectable. Setting the adapter again after adding it lets the
			// list show the footer, which older platform versions need.
			listView.addFooterView(footview, null, false);
			listView.setAdapter(listAdapter);
		}
		int size = AddRows(data);
		// An empty first page shows the empty view instead of a blank list.
		if (size == 0 && page == 1) {
			helper.ShowEmptyData();
		}
		// A page of fewer than 10 rows is the last one: e.g. 7 rows on page 3 end paging, remove
		// the footer and show the toast.
		if (size < 10) {
			isfinish = true;
			listView.removeFooterView(footview);
			footview = null;
			// && binds first, so any later page toasts; page 1 toasts only with toastFirstPage set
			// and at least one row.
			if (page != 1 || toastFirstPage && size > 0) {
				Toast.makeText(context, R.string.Data_Loading_Finished,
						Toast.LENGTH_SHORT).show();
			}
		} else {
			footview.setVisibility(View.GONE);
		}
	}

	@Override
	public void onRefresh() {
		// Waits 1.5 s before reloading. The header is closed right after the request is sent, not
		// when the reply arrives.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				isrefresh = true;
				Reset();
				GetData();
				downListView.onRefreshComplete();
			}
		}, 1500);
	}

	@Override
	public void onLoadMore() {
	}

	/** Title bar: the title text, and the back button closes the screen. */
	public static void InitTitle(final Activity activity, String title) {
		activity.findViewById(R.id.top_title_back_ibtn).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						activity.finish();
					}
				});
		((TextView) activity.findViewById(R.id.top_title_textview)).setText(title);
	}

	/**
	 * Opens an item's detail screen by its category code (Util.activity), with the extras the
	 * detail screens read: id, TYPE, TITLE (name), title (category title), and isSeckill for 26.
	 */
	public static void OpenDetail(Activity activity, String type, String id,
			String name, String title) {
		// The map from category code to activity class is built before it is read.
		Util.initActivityList();
		Intent intent = new Intent(activity, Util.activity.get(type));
		intent.putExtra("id", id);
		intent.putExtra("TYPE", type);
		intent.putExtra("TITLE", name);
		intent.putExtra("title", title);
		if (SearchType.SECKILL.equals(type)) {
			intent.putExtra("isSeckill", true);
		}
		activity.startActivity(intent);
	}
}
