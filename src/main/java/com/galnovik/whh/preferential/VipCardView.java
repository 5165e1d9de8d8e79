/*
 * Shows a pull-down-refreshable, paged list of type-27 offers and opens the detail screen for a
 * tapped row. init must run before anything else, because it finds the list, creates the adapter
 * and helper, and schedules the first request one second later. The page counter, isloading and
 * isfinish tie the scroll listener, refresh, retry and request callbacks together. Each response
 * attaches a progress footer, and a response of fewer than 10 rows removes it and ends paging.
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

public class VipCardView implements OnSceneCallBack,PullDownListView.OnRefreshListioner,LoadingListener{
	Activity context;
	View view;
	LoadingHelper helper;
	PullDownListView downListView;
	ListView listView;
	View footview;
	FollowPreferencialListAdapter adapter;
	int page = 1;
	/**
	 * isseckill stays false and is passed to the detail screen, which lets that screen tell these
	 * offers apart from the seckill list.
	 */
	boolean isloading,isfinish,isseckill=false;
	int firstItem,visabelItem,totalItem;
	PreferentialInfos infos;
	
	public VipCardView(Activity context){
		this.context = context;
		view = context.getLayoutInflater().inflate(R.layout.vipcard_layout, null);
	}

	public View getView(){
		return view;
	}
	
	public void init(){
		downListView = (PullDownListView)view.findViewById(R.id.vipcard_pulldownlistview);
		listView = (ListView)view.findViewById(R.id.vipcard_listview);
		// The list actually used is the one held by the pull-down view, and it replaces the one
		// found by id.
		listView = downListView.mListView;
		downListView.setRefreshListioner(this);
		helper = new LoadingHelper(context,view.findViewById(R.id.prompt_linear));
		helper.SetListener(this);
		helper.ShowLoading();
		adapter = new FollowPreferencialListAdapter(context,27);
		setlistview();
		
		//延迟1秒后加载数据
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				getdata();
			}
		}, 1000);
	}
	
	@Override
	public void onRefresh() {
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {		
			@Override
			public void run() {
				isfinish = false;
				page = 1;
				
				adapter.Clear();
				if(footview!=null){
					listView.removeFooterView(footview);
					footview= null;
				}
				getdata();
				// Refresh completion is signalled right after the request starts, before its
				// answer is known.
				downListView.onRefreshComplete();
				
			}
		}, 1500);		
	}


	@Override
	public void onLoadMore() {

	}
	
	//服务器请求失败
	@Override
	public void OnFailed(int error, String errorInfo, NetSceneBase netScene) {
		isloading = false;
		// A failed later page is asked for again.
		if(page>1){
			page--;
		}
		if(error==-2){
			helper.ShowErrorInfo("当前网络不通畅\n请检查网络设置");
		}else{
			helper.ShowErrorInfo(errorInfo);
		}
		
	}

	//服务器请求成功
	@Override
	public void OnSuccess(Object object, NetSceneBase netScene) {
		isloading = false;
		infos = (PreferentialInfos) object;
		helper.Hide();
		// Hiding the helper before adding the footer means an empty first page can show its prompt
		// over a list that already has a footer.
		setfootview();
		// Example: 0 rows on page 1 shows the empty prompt; 4 rows on page 2 adds them, shows a
		// toast, sets isfinish and drops the footer; 10 rows just adds them.
		if(infos.items.size()==0&&page==1){
			helper.PreferentialEmptyData();
		}else if(infos.items.size()<10){
			if(page!=1){
			Toast.makeText(context, R.string.Data_Loading_Finished, Toast.LENGTH_SHORT).show();
			}
			isfinish = true;
			adapter.setdata(infos.items);
			if(footview!=null){
				listView.removeFooterView(footview);
				footview = null;
			}
		}else{
			adapter.setdata(infos.items);
		}
		
	}

	@Override
	public void OnRetryClick() {
		page = 1;
		// Page 1 replaces the rows shown before a failed later page.
		adapter.Clear();
		helper.ShowLoading();
		getdata();
	}
	
	private void getdata(){
		DoPreferentialScene scene = new DoPreferentialScene();
		scene.doScene(this, page,27);
	}
	
	//设置分页加载数据
	private void setfootview(){
		if(footview==null){
			footview = LayoutInflater.from(context).inflate(R.layout.bottom_progress, null);
			listView.addFooterView(footview);
			listView.setAdapter(adapter);
		}
	}
	
	private void setlistview(){	
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {					
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Example: with 10 rows plus the footer, a total of 11 equals first item 5 plus 6
				// visible, so one delayed request for the next page starts; isloading blocks
				// repeats until a callback clears it.
				if(isfinish==false&&(totalItem==firstItem+visabelItem)&&isloading==false){
					isloading = true;
					new Handler().postDelayed(new Runnable() {	
						@Override
						public void run() {
							page++;
							getdata();
						}
					}, 1000);
				}
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// After paging ends, the last recorded counts stay frozen, and the isfinish check
				// in the scroll handler already stops any new request.
				if(isfinish==false){
					firstItem = firstVisibleItem;
					visabelItem = visibleItemCount;
					totalItem = totalItemCount;
				}
				
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent();
				final String PREFERENTIAL_ID = "id";
				final String PREFERENTIAL_ISSECKILL="isSeckill";
				final String TYPE = "TYPE";
				// The position is reduced by one before indexing the adapter list, so one row is
				// assumed to sit ahead of the data rows. The loading footer below them opens nothing.
				if(arg2>adapter.arrayList.size()){
					return;
				}
				intent.putExtra(PREFERENTIAL_ID, adapter.arrayList.get(arg2-1).id);
				intent.putExtra(PREFERENTIAL_ISSECKILL, isseckill);
				intent.putExtra(TYPE, "27");
				intent.setClass(context, ContentActivity.class);
				context.startActivity(intent);				
			}
		});
	}
}
