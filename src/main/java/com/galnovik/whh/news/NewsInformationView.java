/*
 * Builds one scrolling news list for a category type and pages through it. getdata asks
 * GetNewsScene for the current page, OnSuccess appends the rows to NewsAdapter, and scrolling to
 * the bottom asks for the next page. isloading keeps one request in flight, and isfinish stops
 * paging once a short page arrives. Pull-to-refresh and the error view's retry both restart at
 * page 1 with an empty adapter. Tapping a row opens NewsInfoActivity for that article.
 */
package com.galnovik.whh.news;

import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.galnovik.btlistview.PullDownListView;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.ui.view.LoadingHelper;
import com.galnovik.ui.view.LoadingListener;
import com.galnovik.whh.BaseActivity;
import com.galnovik.whh.R;

public class NewsInformationView implements OnSceneCallBack,
		PullDownListView.OnRefreshListioner, LoadingListener
{

	BaseActivity context;
	LayoutInflater layoutInflater;
	PullDownListView downListView;
	ListView listView;
	NewsAdapter adapter;
	LoadingHelper helper;
	GetNewsItems infoItems;
	int type;
	View footView;
	View view;
	/**
	 * Set once a page has fewer than 10 rows or page 1 is empty; after that, scrolling neither
	 * loads pages nor tracks positions.
	 */
	boolean isfinish;
	boolean isloading;
	/**
	 * Last scroll positions, copied in onScroll and compared when the scroll state changes.
	 */
	int myFirstVisableItem;
	int myVisableItem;
	int myTotalItem;
	/**
	 * Starts at 1. Refresh and retry reset it to 1, and a failed page is asked for again.
	 */
	int page = 1;

	public NewsInformationView(BaseActivity context, int type)
	{
		this.context = context;
		this.type = type;
		layoutInflater = LayoutInflater.from(context);
		view = layoutInflater.inflate(R.layout.news_informationview_layout, null);
		init();
	}

	public View getView()
	{
		return view;
	}

	private void init()
	{
		adapter = new NewsAdapter(context);
		downListView = (PullDownListView) view.findViewById(R.id.news_pulldownlistview);
		helper = new LoadingHelper(context, view.findViewById(R.id.prompt_linear));
		helper.ShowLoading();
		helper.SetListener(this);
		listView = downListView.mListView;
		downListView.setRefreshListioner(this);

		// only the first tab loads right away, the others load when first shown
		if (type == 28)
		{
			getdata();
		}
		setlistview();
	}

	@Override
	public void OnRetryClick()
	{
		helper.ShowLoading();
		page = 1;
		// Page 1 replaces the rows that a failed later page left shown.
		adapter.Clear();
		getdata();
	}

	@Override
	public void onRefresh()
	{
		// The reset waits 3 s, then clears the rows, removes the footer and reloads page 1.
		// footView keeps its reference, so setfootview does not add the footer again.
		new Handler().postDelayed(new Runnable()
		{

			@Override
			public void run()
			{
				page = 1;
				adapter.Clear();
				if (footView != null)
				{
					listView.removeFooterView(footView);
				}
				isfinish = false;
				getdata();
				// onRefreshComplete runs right after the request is sent, not when the reply
				// returns.
				downListView.onRefreshComplete();
			}
		}, 3000);

	}

	@Override
	public void onLoadMore()
	{

	}

	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene)
	{
		isloading = false;
		// Status -2 shows the error view, and so does any failed first page, which leaves no row
		// to scroll. Other failures just allow loading the same page again.
		if (status == -2 || page == 1)
		{
			helper.ShowErrorInfo(context.GetErrorInfo(status, info));
		}
		if (page > 1)
		{
			page--;
		}
	}

	@Override
	public void OnSuccess(Object data, NetSceneBase netScene)
	{
		helper.Hide();
		isloading = false;
		infoItems = (GetNewsItems) data;
		// The first success adds the footer and then sets the adapter, because on older Android
		// versions ListView accepts footers only before setAdapter.
		setfootview();
		// An empty first page shows the empty view. A page of fewer than 10 rows is the last one:
		// for example, page 3 with 4 rows appends them, sets isfinish, toasts that loading is done
		// and drops the footer. A full page of 10 or more rows just appends.
		if (infoItems.items.size() == 0 && page == 1)
		{
			helper.ShowEmptyData();
			isfinish = true;
		}
		else if (infoItems.items.size() < 10)
		{
			isfinish = true;
			adapter.addItem(infoItems.items);
			if (page != 1)
			{
				Toast.makeText(context, R.string.Data_Loading_Finished, Toast.LENGTH_SHORT).show();
			}
			if (footView != null)
			{
				listView.removeFooterView(footView);
			}
		}
		else
		{
			adapter.addItem(infoItems.items);
		}

	}

	public void getdata()
	{

		isloading = true;
		GetNewsScene newsScene = new GetNewsScene();
		// Only types 28, 29 and 30 send a request, each passing its own type.
		if (type == 28)
		{
			newsScene.doScene(this, page, 28);
		}
		else if (type == 29)
		{
			newsScene.doScene(this, page, 29);
		}
		else if (type == 30)
		{
			newsScene.doScene(this, page, 30);
		}

	}

	private void setlistview()
	{
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// position - 1 maps the list row to the adapter index, one row above the items. The
				// loading footer below the items opens nothing.
				if (position > adapter.getItems().size())
				{
					return;
				}
				context.startActivity(new Intent().putExtra("ID", adapter.getItems().get(position - 1).id).putExtra("type", type)
						.putExtra("title", adapter.getItems().get(position - 1).subtitle)
						.setClass(context, NewsInfoActivity.class));

			}

		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener()
		{

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
				// Loads the next page when the last row is visible, paging is not finished, the
				// list is not flinging and no request is pending. For example, first visible 5
				// plus 6 visible equals 11 total rows.
				if (myFirstVisableItem + myVisableItem == myTotalItem && !isfinish)
				{
					if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_FLING && isloading == false)
					{
						// page is raised before the request, and OnFailed lowers it again so the
						// same page is retried.
						page += 1;
						getdata();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{
				if (!isfinish)
				{

					myFirstVisableItem = firstVisibleItem;
					myVisableItem = visibleItemCount;
					myTotalItem = totalItemCount;
				}

			}
		});
	}

	private void setfootview()
	{
		if (footView == null)
		{
			footView = layoutInflater.inflate(R.layout.bottom_progress, null);
			listView.addFooterView(footView);
			listView.setAdapter(adapter);
		}
	}
}
