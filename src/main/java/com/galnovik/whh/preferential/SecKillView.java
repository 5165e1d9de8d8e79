/*
 * Shows a pull-down-refreshable, paged list of type-26 offers, inflated in the constructor and
 * wired up by init, which must run first. Each page is requested through DoPreferentialScene with
 * this object as callback, and the callbacks either feed rows to the adapter or show an error
 * through LoadingHelper. The scroll listener, refresh, retry and callbacks share pageindex,
 * isloading and isfinish. A scroll to the end asks for the next page, and a page of fewer than 10
 * rows stops paging.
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

public class SecKillView implements PullDownListView.OnRefreshListioner,OnSceneCallBack,LoadingListener{
	Activity context;
	View view;
	PullDownListView downListView;
	ListView listView;
	View footview;
	FollowPreferencialListAdapter adapter;
	LoadingHelper helper;
	PreferentialInfos infos;
	//当前页码  如果返回的数据小于10条就不加载更多了
	int pageindex = 1;
	/**
	 * isfinish blocks further page requests after a short page, and isloading blocks a second
	 * request while one is pending; both callbacks clear isloading.
	 */
	boolean isfinish,isloading;
	//上下滚动监听需要的数据
	int firstItem,visableItem,totalitem;
	
	/**
	 * These two values only go to the detail screen as extras, while the request and the adapter
	 * use the literal 26.
	 */
	boolean isSeckill = true;
	String type = "26"; //秒杀type为26
	public SecKillView(Activity context){
		this.context = context;
		view = LayoutInflater.from(context).inflate(R.layout.seckill_layout, null);		
	
	}
	
	public View getView(){
		return view;
	}
	
	public void init(){
		downListView = (PullDownListView)view.findViewById(R.id.seckill_pulldownlistview);
		listView = (ListView)view.findViewById(R.id.seckill_listview);
		
		//设置下拉刷新
		downListView.setRefreshListioner(this);
		
		helper = new LoadingHelper(context, view.findViewById(R.id.prompt_linear));
		helper.ShowLoading();
		helper.SetListener(this);
		// The adapter is not attached here, because setfootview attaches it on the first response.
		adapter = new FollowPreferencialListAdapter(context,26);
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
				if(footview!=null){
					listView.removeFooterView(footview);
					footview= null;
				}
				pageindex = 1;
				adapter.Clear();
				getdata();	
				// The pull-down indicator closes as soon as the request is sent, not when its
				// answer arrives.
				downListView.onRefreshComplete();
			}
		}, 1500);

	}

	@Override
	public void onLoadMore() {
	}
	
	public void getdata(){
		DoPreferentialScene scene = new DoPreferentialScene();
		scene.doScene(this,pageindex,26);
	}

	@Override
	public void OnFailed(int error, String errorInfo, NetSceneBase netScene) {
		isloading = false;
		// A failed later page is asked for again.
		if(pageindex>1){
			pageindex--;
		}
		// Code -2 gets a fixed network message, and any other code shows the text that came with
		// the failure.
		if(error == -2){
			helper.ShowErrorInfo("当前网络不通畅\n请检查网络连接");
		}else{
			helper.ShowErrorInfo(errorInfo);
		}
		
	}
	@Override
	public void OnSuccess(Object object, NetSceneBase netScene) {
		isloading = false;
		infos = (PreferentialInfos) object;
		setfootview();
		helper.Hide();
		// Example: an empty page 1 shows the empty-data prompt, an empty page 3 falls to the next
		// branch and ends paging with a toast, and exactly 10 rows keep paging open.
		if(infos.items.size()==0&&pageindex==1){
			helper.PreferentialEmptyData();
		}else if(infos.items.size()<10){
			adapter.setdata(infos.items);			
			isfinish = true;
			if(pageindex!=1){
				Toast.makeText(context, R.string.Data_Loading_Finished, Toast.LENGTH_SHORT).show();
			}
			if(footview!=null){
				listView.removeFooterView(footview);
				footview = null;
			}
		}else{
			adapter.setdata(infos.items);
		}
		
	}	
	
	/**
	 * The footer is added only when none is attached, and the adapter is then attached again, so a
	 * footer removed by a refresh or a short page comes back on the next response.
	 */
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
				// Example: first item 5 with 6 visible and a total of 11 (10 rows plus the footer)
				// means the end is in view, so the next page is asked for after one second; the
				// page number grows only inside that delayed task.
				if(isfinish==false&&(firstItem+visableItem)==totalitem&&isloading==false){
					isloading = true;
					new Handler().postDelayed(new Runnable() {
						
						@Override
						public void run() {
							++pageindex;						
							getdata();
						}
					}, 1000);
				}	
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if(isfinish==false){
					firstItem = firstVisibleItem;
					visableItem = visibleItemCount;
					totalitem = totalItemCount;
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
				// The adapter list is read at position minus one, which assumes one row sits ahead
				// of the data rows. The loading footer below them opens nothing.
				if(arg2>adapter.arrayList.size()){
					return;
				}
				intent.putExtra(PREFERENTIAL_ID, adapter.arrayList.get(arg2-1).id);
				intent.putExtra(PREFERENTIAL_ISSECKILL, isSeckill);
				intent.putExtra(TYPE, type);
				intent.setClass(context, ContentActivity.class);
				context.startActivity(intent);
			}
		});
	}

	@Override
	public void OnRetryClick() {
		helper.ShowLoading();
		// Retry goes back to page 1 and drops the items already in the adapter.
		pageindex = 1;
		adapter.Clear();
		getdata();
	}
}
