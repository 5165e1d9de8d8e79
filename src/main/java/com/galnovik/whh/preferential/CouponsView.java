/*
 * Shows a pull-to-refresh list of discount entries, fetched page by page with DoPreferentialScene
 * and handed to FollowPreferencialListAdapter, which appends each page. Every request ends in
 * OnSuccess or OnFailed, and both clear isloading. The scroll listener asks for the next page only
 * when the last row is visible, no request is pending and isfinish is still false. A page holding
 * fewer than 10 entries marks the end and removes the loading footer. Pull-down refresh and the
 * retry button both reset page to 1, clear the adapter and fetch again.
 */
package com.galnovik.whh.preferential;

import android.app.Activity;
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
import com.galnovik.whh.R;
import com.galnovik.whh.preferential.details.ContentActivity;

public class CouponsView implements OnSceneCallBack,PullDownListView.OnRefreshListioner,LoadingListener
{
	Activity context;
	FollowPreferencialListAdapter adapter; 
	PreferentialInfos infos;
	LoadingHelper helper;
	PullDownListView downListView;
	/**
	 * Page index sent to the server, starting at 1. It is raised before a load-more request.
	 */
	int page=1;
	ListView list;
	boolean isSeckill=false;
	View footview;
	/**
	 * isfinish stops paging once a short page arrives. isloading blocks a second request while one
	 * is pending.
	 */
	boolean isfinish;
	boolean isloading;
	/**
	 * Last values seen by onScroll. onScrollStateChanged reads them to test whether the bottom was
	 * reached.
	 */
	int firstItem;
	int totalItem;
	int visableItem;
	/**
	 * Sent to ContentActivity as the TYPE extra. The same type, 25, goes as a number to the scene
	 * and the adapter.
	 */
	String type="25";
	public View getView()
	{
		return view;
	}

	View view;
	public CouponsView(Activity context)
	{
		this.context=context;
		view=LayoutInflater.from(context).inflate(R.layout.coupons_layout,null);
		init();
	}
	public void init()
	{
		helper=new LoadingHelper(context, view.findViewById(R.id.prompt_linear));
		helper.ShowLoading();
		helper.SetListener(this);
		downListView=(PullDownListView)view.findViewById(R.id.coupons_pulldownlistview);
		list=(ListView)getView().findViewById(R.id.coupons_listview);
		// The list that is used is the one owned by the pull-down wrapper, and it replaces the
		// view found on the line above.
		list=downListView.mListView;
		downListView.setRefreshListioner(this);
		getdata();
		adapter=new FollowPreferencialListAdapter(context, 25);
		list.setAdapter(adapter);
		setlistview();
	}
	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene)
	{
		isloading=false;
		// A failed later page is asked for again.
		if (page>1)
		{
			page--;
		}
		// Status -2 gets the helper's generic error screen. Any other status shows the message
		// text passed with the failure.
		if (status==-2)
		{
			helper.ShowError();
		}
		else
		{
			helper.ShowErrorInfo(info);
		}
		
	}

	@Override
	public void OnSuccess(Object data, NetSceneBase netScene)
	{
		isloading=false;
		infos=(PreferentialInfos) data;
		helper.Hide();
		// Every response goes through setfootview first, so a footer exists before the branches
		// below hide or remove it.
		setfootview();
		if (infos.items.size()==0 && page==1)
		{
			helper.PreferentialEmptyData();
		}
		else
		{
			// Ten entries count as a full page. For example, 7 entries on page 3 end paging, show
			// a toast and drop the footer. With 10 entries, paging stays open and the footer is
			// hidden until the bottom is reached again.
			if (infos.items.size()<10)
			{				
				isfinish=true;
				adapter.setdata(infos.items);
				if (page!=1)
				{
					Toast.makeText(context, R.string.Data_Loading_Finished, Toast.LENGTH_SHORT).show();
				}
				if (footview!=null)
				{
					list.removeFooterView(footview);
					footview=null;
				}
			}
			else
			{
				adapter.setdata(infos.items);
				footview.setVisibility(View.INVISIBLE);
			}			
		}
		
	}

	@Override
	public void onRefresh()
	{
		// The reset runs after a 1500 ms delay on this thread's looper. onRefreshComplete is
		// called as soon as the new request is sent, not when its data arrives.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				page=1;
				if (footview!=null)
				{
					list.removeFooterView(footview);
					footview=null;
				}
				adapter.Clear();
				isfinish=false;
				getdata();
				downListView.onRefreshComplete();
			}
		}, 1500);
	}

	@Override
	public void onLoadMore()
	{
		
	}
	@Override
	public void OnRetryClick()
	{
		helper.ShowLoading();
		page=1;
		// setdata only appends, so the rows shown so far are dropped before page 1 comes again.
		adapter.Clear();
		getdata();
	}
	void getdata()
	{
		isloading=true;
		DoPreferentialScene scene=new DoPreferentialScene();
		scene.doScene(this, page, 25);
	}
	private void setfootview()
	{
		if (footview==null) {
			footview = LayoutInflater.from(context).inflate(
					R.layout.bottom_progress, null);
			// Setting the adapter again makes ListView wrap it together with the newly added
			// footer.
			list.addFooterView(footview);
			list.setAdapter(adapter);
		}
	}
	private void setlistview() {
		list.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (!isfinish) 
				{
					// The bottom is reached when the first visible index plus the visible count
					// equals the total, and the total includes extra rows such as the footer. For
					// example, first 5 with 6 visible and a total of 11.
					if (firstItem + visableItem == totalItem) {
						if (!isloading) {
							footview.setVisibility(View.VISIBLE);
							page++;
							getdata();
						}

					} 

				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (!isfinish) 
				{
					firstItem = firstVisibleItem;
					visableItem = visibleItemCount;
					totalItem = totalItemCount;
				}
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The loading footer below the rows opens nothing.
				if (arg2>adapter.arrayList.size())
				{
					return;
				}
				Intent intent=new Intent();
				// Click positions run one ahead of arrayList indexes, so position 1 opens entry 0.
				intent.putExtra("id", adapter.arrayList.get(arg2-1).id);
				intent.putExtra("isSeckill", isSeckill);
				intent.putExtra("TYPE", type);
				intent.setClass(context, ContentActivity.class);
				context.startActivity(intent);
			}
		});
	}
}
