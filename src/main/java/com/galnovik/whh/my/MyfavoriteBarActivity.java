/*
 * Shows the user's favourite bars as a paged list with pull-to-refresh and load-on-scroll. page
 * starts at 1; getdata requests that page, and the scroll listener increments it when the last row
 * is visible. A reply with fewer than 10 items ends paging by setting isfinish and removing the
 * footer. Refresh and retry both go back to page 1 with the adapter cleared. The flags isloading,
 * isfinish and isrefresh are shared by the scroll listener, the request helper and the callbacks,
 * and together they decide whether another page may be asked for.
 */
package com.galnovik.whh.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galnovik.account.AccountManager;
import com.galnovik.btlistview.PullDownListView;
import com.galnovik.model.MyfavoriteBarItems;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.ui.view.LoadingHelper;
import com.galnovik.ui.view.LoadingListener;
import com.galnovik.whh.BaseActivity;
import com.galnovik.whh.R;
import com.galnovik.whh.entertainment.wine.details.WineDescribActivity;

public class MyfavoriteBarActivity extends BaseActivity implements
		PullDownListView.OnRefreshListioner, OnSceneCallBack, LoadingListener {

	PullDownListView downListView;
	private ListView listView;
	FollowFavoriteNormmallAdapter adapter;
	private ImageButton button_back;
	private TextView textView_title;
	private MyfavoriteBarItems barItems;
	int firstItem;
	int visableItem;
	int totalItem;
	boolean isfinish;
	View footview;
	LoadingHelper helper;
	int page = 1;

	boolean isrefresh;
	/** Set while a page request is out; the scroll listener asks for no page then. */
	boolean isloading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		setContentView(R.layout.myfavorite_hotel_layout);
		init();
		getdata();
		setlist();
	}

	private void init() {
		button_back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		button_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		textView_title = (TextView) findViewById(R.id.top_title_textview);
		textView_title.setText("酒吧");

		downListView = (PullDownListView) findViewById(R.id.my_hotel_pullDownListView);
		downListView.setRefreshListioner(this);
		// This is the inner list of the pull-down view, so positions include its header row, which
		// the click handler skips.
		listView = downListView.mListView;
		helper = new LoadingHelper(this,
				findViewById(R.id.prompt_linear));
		helper.SetListener(this);
	}

	private void getdata() {
		// The full-screen loader appears only for a first-page load that is not a pull-to-refresh;
		// later pages use the footer spinner instead.
		if (page == 1 && !isrefresh) {
			helper.ShowLoading();
		}
		isrefresh = false;
		isloading = true;
		// The stored user id must be a decimal number; otherwise parseInt throws before any
		// request is sent.
		new DoMyfavoriteBarScenes().doScene(this,
				Integer.parseInt(AccountManager.getInstance().getUserid()),
				page);
	}

	private void setlist() {
		adapter = new FollowFavoriteNormmallAdapter(this);
		listView.setAdapter(adapter);

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Requests the next page only when the last row is visible, scrolling has stopped,
				// paging has not finished and no page is loading.
				if ((firstItem + visableItem == totalItem)
						&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& isfinish == false && !isloading) {
					footview.setVisibility(View.VISIBLE);
					page++;
					getdata();
				}
			}

			@Override
			public void onScroll(AbsListView view, int mfirstItem,
					int mvisableItem, int mtotalItem) {
				// Once paging is finished the positions stop updating, so the idle check above can
				// no longer match.
				if (isfinish == false) {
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
				// The pull-down header and the loading footer hold no item.
				if (position < 1 || position > adapter.list.size())
					return;
				Intent intent = new Intent();
				intent.setClass(MyfavoriteBarActivity.this,
						WineDescribActivity.class);
				// The header takes position 0, so for example position 3 opens adapter.list entry
				// 2.
				intent.putExtra("id", adapter.list.get(position - 1).id);
				startActivity(intent);
			}
		});
	}

	@Override
	public void OnRetryClick() {
		// Retry restarts from the first page with an emptied adapter.
		page = 1;
		adapter.Clear();
		getdata();
	}

	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene) {
		// Clearing the flag on failure lets the next idle scroll try again.
		isloading = false;
		helper.ShowErrorInfo(GetErrorInfo(status, info));
	}

	@Override
	public void OnSuccess(Object data, NetSceneBase netScene) {
		isloading = false;
		barItems = (MyfavoriteBarItems) data;
		helper.Hide();
		// The footer must exist before the branches below, which change its visibility or remove
		// it.
		setfootview();
		// An empty first page shows the empty state; an empty later page falls into the under-10
		// branch and only ends paging.
		if (barItems.items.size() == 0 && page == 1) {
			helper.ShowEmptyData();
		} else {
			// 10 is the page size paging relies on: 7 items means no more pages, while exactly 10
			// allows another request, which may come back empty.
			if (barItems.items.size() < 10) {
				isfinish = true;
				listView.removeFooterView(footview);
				footview = null;
				adapter.setdata(barItems.items);
				Toast.makeText(this, R.string.Data_Loading_Finished,
						Toast.LENGTH_SHORT).show();
			} else {
				footview.setVisibility(View.GONE);
				adapter.setdata(barItems.items);
			}
		}

	}

	@Override
	public void onRefresh() {
		// The reset runs 1500 ms after the pull; onRefreshComplete is called as soon as the
		// request is sent, not when the reply arrives.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run()

			{
				// isrefresh keeps getdata from showing the full-screen loader over the pull-down
				// indicator.
				isrefresh = true;
				isfinish = false;
				page = 1;
				// Dropping the footer lets setfootview add a fresh one on the next successful
				// reply.
				if (footview != null) {
					listView.removeFooterView(footview);
					footview = null;
				}

				adapter.Clear();
				getdata();
				downListView.onRefreshComplete();
			}
		}, 1500);
	}

	@Override
	public void onLoadMore() {

	}

	private void setfootview() {
		if (footview == null) {
			footview = getLayoutInflater().inflate(R.layout.bottom_progress,
					null);
			listView.addFooterView(footview);

			// Binding the adapter again after addFooterView lets the footer show on platform
			// versions that accept footers only when they are added before setAdapter.
			listView.setAdapter(adapter);

		}
	}
}
