/*
 * Shows a pull-to-refresh list of nearby listings inside a host BaseActivity and hands the
 * inflated layout out through getView. The listings are jobs, building leases or second-hand
 * sales, chosen by parentType and type. When type is 1 the constructor starts location; each
 * non-null fix stores point and calls doLoadMore, which calls getdata, which picks a
 * BuildingLeaseScene request from the two codes. Replies reach OnSuccess or OnFailed, which clear
 * isLoading, append rows to FollowBuildingAdapter and advance pageIndex. Bottom scrolling, pull
 * refresh and retry share the isLoading, isRefreshing, isFinished and pageIndex state.
 */
package com.galnovik.whh.market.buildinglease;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.galnovik.btlistview.PullDownListView;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.tools.Log;
import com.galnovik.ui.view.LoadingHelper;
import com.galnovik.ui.view.LoadingListener;
import com.galnovik.whh.BaseActivity;
import com.galnovik.whh.R;
import com.galnovik.whh.market.job.AppleyInfoActivity;
import com.galnovik.whh.market.job.InviteInfoActivity;
import com.galnovik.whh.market.secondmarker.SecondMarkInfoActivity;

public class BuildingLeaseInfoView implements PullDownListView.OnRefreshListioner,
		LoadingListener, OnSceneCallBack {

	
	BaseActivity context;
	boolean isFinished = false;// 数据是否加载完毕
	boolean isLoading = false;// 是否在加载中,防止出现多次加载的情况
	/**
	 * Number of the next page to request, starting at 1; OnSuccess raises it after every reply
	 * except an empty first page, and refresh and retry set it back to 1.
	 */
	int pageIndex = 1;
	/**
	 * Used only as a threshold: a reply with fewer rows than this is taken as the last page.
	 */
	int DataSizePerPage = 10;

	LayoutInflater layoutInflater;
	PullDownListView mPullDownView;
	ListView listView;
	FollowBuildingAdapter adapter;
	View listFootView;

	LoadingHelper helper;
	View view;
	int type;

	PullDownListView downListView;
	LoadingHelper loadingHelper;
	BuildingLeaseItems leaseItems;
	GeoPoint point;
	BuildingLeaseScene scene;
	
	private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch(msg.what){
			case getLocationSuccess:
				doLoadMore();				
				break;
			}
		};
	};
	
	/**
	 * Set by a pull refresh until its reply or failure; while true, doLoadMore clears the adapter
	 * instead of showing the full loading view.
	 */
	private boolean isRefreshing = false;
	private static final int getLocationSuccess = 0;
	public LocationClient mLocationClient = null;
	public currentLocationListener myListener = new currentLocationListener();
	private Message msg;
	int parentType;
	

	public BuildingLeaseInfoView(BaseActivity context,int type,int parentType) {
		this.context = context;
		this.type = type;
		this.parentType = parentType;
		layoutInflater = LayoutInflater.from(context);
		view = layoutInflater.inflate(R.layout.building_lease_info_view, null);
		init();
	}

	private void init() {
		mPullDownView = (PullDownListView) view
				.findViewById(R.id.lease_pulldown_listview);
		mPullDownView.setRefreshListioner(this);
		loadingHelper = new LoadingHelper(context,
				view.findViewById(R.id.prompt_linear));
		loadingHelper.ShowLoading();
		loadingHelper.SetListener(this);
		listView = mPullDownView.mListView;
		adapter = new FollowBuildingAdapter(context,parentType);
		adapter.setType(type);
		listView.setAdapter(adapter);
		
		if(type==1){
			GetMyLocation();
		}
		SetupListScroll();
	}

	public View getView() {
		return view;
	}
	/**
	 * Registers myListener and starts the client with bd09ll coordinates, GPS on, cache off and up
	 * to 5 POIs within 1000 m; fixes arrive in onReceiveLocation.
	 */
	public void GetMyLocation(){
		mLocationClient = new LocationClient(context);
		mLocationClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setAddrType("all");
		option.setCoorType("bd09ll");
		option.disableCache(true);
		option.setPoiNumber(5);
		option.setPoiDistance(1000);
		option.setPoiExtraInfo(true);
		mLocationClient.setLocOption(option);
		mLocationClient.start();
	}
	/**
	 * Called when the activity is destroyed: the client no longer runs or holds the listener.
	 */
	public void StopMyLocation(){
		if(mLocationClient != null){
			mLocationClient.unRegisterLocationListener(myListener);
			mLocationClient.stop();
		}
	}
	/**
	 * Stops once isFinished is set, and shows the full loading view only for page 1 outside a pull
	 * refresh.
	 */
	private void doLoadMore() {
		if (isFinished == true) {
			return;
		}
		if (pageIndex == 1 && isRefreshing == false) {
			loadingHelper.ShowLoading();
		}
		if (isRefreshing == true && adapter != null) {
			adapter.Clear();
		}
		getdata();
	}

	private void getdata() {
		// Only one request runs at a time; OnSuccess or OnFailed clears the flag. Without a
		// location yet nothing is asked; the first fix loads the list.
		if (isLoading == false && point != null) {
			isLoading = true;
			scene = new BuildingLeaseScene();
			// parentType 0 picks the apply list for type 2 or the invite list for type 1;
			// parentType 1 calls the building list with the type swapped (1 sends 2, 2 sends 1);
			// parentType 2 sends type+2, so type 1 sends 3.
			if(parentType==0){
				if(type==2){
					// Coordinates go back from micro-degrees to decimal strings, e.g. a latitudeE6
					// of 31234567 becomes 31.234567.
					scene.doJobAppleyScene(this, pageIndex, point.getLatitudeE6()/1E6+"", point.getLongitudeE6()/1E6+"");
				}else if(type==1){
					scene.doJobInviteScene(this, pageIndex, point.getLatitudeE6()/1E6+"", point.getLongitudeE6()/1E6+"");	
				}
			}else if(parentType==1){
				if(type==1){
					
					scene.doBuildingScene(this, pageIndex, point.getLatitudeE6()/1E6+"", point.getLongitudeE6()/1E6+"",2);
					
				}else if(type==2){
					scene.doBuildingScene(this, pageIndex, point.getLatitudeE6()/1E6+"", point.getLongitudeE6()/1E6+"",1);
				}
			}else if(parentType==2){
				scene.doSecondScene(this, pageIndex, point.getLatitudeE6()/1E6+"", point.getLongitudeE6()/1E6+"",type+2);
			}
		}
	}

	private void SetupListScroll() {
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {
			}

			@Override
			public void onScroll(AbsListView arg0, int firstVisibleItem,
					int arg2, int totalItemCount) {
				// Fires when the last row is visible and at least one data row exists besides
				// header and footer, e.g. first 5 plus 6 visible equals total 11. It calls getdata
				// directly, so isLoading stops repeats while a page is in flight.
				if (((firstVisibleItem + arg2) == totalItemCount)
						&& ((totalItemCount
								- listView.getFooterViewsCount() - listView
								.getHeaderViewsCount()) != 0)) {
					if (isFinished == false) {
						getdata();
					}
				}
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				
				// 点击进入详情页
				int index = arg2 - 1;
				// 头部和底部加载视图不对应数据项
				if (index < 0 || index >= adapter.arrayList.size()) {
					return;
				}
				// The row id is always passed. The type extra and the target activity follow the
				// same parentType and type split as getdata. For example, with the shift by one,
				// position 1 opens arrayList item 0.
				Intent intent = new Intent();
				intent.putExtra("id", adapter.arrayList.get(index).id);
				if(parentType==0){
					intent.putExtra("type", type);
					if(type==2){
						intent.setClass(context, AppleyInfoActivity.class);
						context.startActivity(intent);
					}else if(type==1){
						intent.setClass(context, InviteInfoActivity.class);
						context.startActivity(intent);
					}						
				}else if(parentType==1){
					// Same swap as the building request in getdata, so the detail screen gets the
					// server's type code.
					if(type==1){
						intent.putExtra("type", 2);
					}else if(type==2){
						intent.putExtra("type", 1);
					}
					intent.setClass(context, BuildingInfoActivity.class);
					context.startActivity(intent);
				}else if(parentType==2){
					intent.putExtra("type", type);
					intent.setClass(context, SecondMarkInfoActivity.class);
					context.startActivity(intent);
				}
			}
		});
	}

	/**
	 * Adds the footer only while listFootView is null; OnSuccess calls this on every reply, so a
	 * footer removed by a refresh or the last page comes back on the next reply.
	 */
	private void initListFootView() {
		if (listFootView == null) {
			listFootView = context.getLayoutInflater().inflate(
					R.layout.bottom_progress, null);
			listView.addFooterView(listFootView);
		}
	}

	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene) {
		isLoading = false;
		isRefreshing = false;
		loadingHelper.ShowErrorInfo(context.GetErrorInfo(status, info));
	}

	@Override
	public void OnSuccess(Object object, NetSceneBase netScene) {
		isLoading = false;
		loadingHelper.Hide();
		isRefreshing = false;
		// This cast holds because BuildingLeaseScene.CreateJsonItems builds BuildingLeaseItems.
		leaseItems = (BuildingLeaseItems) object;
		initListFootView();
		// Rows are appended; only refresh and retry empty the adapter.
		adapter.setData(leaseItems.items);
		if (leaseItems.items.size() == 0 && pageIndex == 1) {// 没有数据
			loadingHelper.ShowEmptyData();
		} else {
			// Example: page 3 returns 4 rows, so a toast shows, isFinished stops further loads,
			// the footer goes and pageIndex becomes 4. A short first page skips the toast.
			if (leaseItems.items.size() < DataSizePerPage) {
				if (pageIndex != 1)
					Toast.makeText(context, R.string.Data_Loading_Finished,
							Toast.LENGTH_SHORT).show();
				isFinished = true;
				if (listFootView != null) {
					listView.removeFooterView(listFootView);
					listFootView = null;
				}
			}
			pageIndex++;
		}
	}

	@Override
	public void OnRetryClick() {
		// Resets paging so doLoadMore shows the loading view and asks for page 1 again.
		isFinished = false;
		pageIndex = 1;
		isRefreshing = false;
		if (adapter != null) {
			adapter.Clear();
		}
		doLoadMore();
	}
	
	@Override
	public void onRefresh() {
		// The reset runs 500 ms later. onRefreshComplete is called right after the request is
		// sent, not when data arrives. A page still on its way is dropped, so page 1 is asked
		// for at once.
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if (isLoading) {
					scene.SetCallBack(null);
					isLoading = false;
				}
				isRefreshing = true;
				isFinished = false;
				pageIndex = 1;
				if (listFootView != null) {
					listView.removeFooterView(listFootView);
					listFootView = null;
				}
				adapter.Clear();
				doLoadMore();
				mPullDownView.onRefreshComplete();
			}
		}, 500);
		
	}

	@Override
	public void onLoadMore() {
		
	}
	
	class currentLocationListener implements BDLocationListener{
		@Override
		public void onReceiveLocation(BDLocation location) {
			
			// Fixes that arrive after the activity has begun finishing are ignored, so no request
			// starts for a closing screen.
			if (context.isFinishing()) {
				return;
			}
			if (location != null) {
				// Stored in micro-degrees and truncated toward zero, so 31.2345678 becomes
				// 31234567; every non-null fix replaces point and calls doLoadMore.
				point = new GeoPoint(
						(int)(location.getLatitude()*1E6),(int)(location.getLongitude()*1E6));
				doLoadMore();
			} else if (null != mLocationClient && mLocationClient.isStarted()){
				mLocationClient.requestLocation();
			}else{
				Log.d("LocSDK3", "mLocationClient is null or not started");
			}
		}

		@Override
		public void onReceivePoi(BDLocation arg0) {
			
		}
		
	}

}
