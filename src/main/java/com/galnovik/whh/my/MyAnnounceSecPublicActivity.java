/*
 * Shows the signed-in user's own posts of one of four kinds, chosen by the "type" string extra, in
 * a pull-down list that loads further pages when scrolled to its end. init wires the views, reads
 * the type, picks the title and adapter, then asks for page 1. GetData sends the request for the
 * current pageindex through DoGetMyAnnounceScene, and the reply arrives in OnSuccess or OnFailed.
 * The scroll listener, pull-down refresh, retry and activity-result handlers share pageindex,
 * isloading and isfinish, and a page with fewer than 10 items ends paging. Tapping an item opens
 * the detail screen for its kind with the item's id.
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
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.tools.Util;
import com.galnovik.ui.view.LoadingHelper;
import com.galnovik.ui.view.LoadingListener;
import com.galnovik.whh.BaseActivity;
import com.galnovik.whh.R;
import com.galnovik.whh.market.buildinglease.BuildingInfoActivity;
import com.galnovik.whh.market.job.AppleyInfoActivity;
import com.galnovik.whh.market.job.InviteInfoActivity;
import com.galnovik.whh.market.secondmarker.SecondMarkInfoActivity;

//我的发布
public class MyAnnounceSecPublicActivity extends BaseActivity implements
		PullDownListView.OnRefreshListioner,LoadingListener,View.OnClickListener,OnSceneCallBack{

	PullDownListView downListView;
	ListView listView;
	ImageButton button_back;
	TextView textView_title;
	
	/**
	 * The loading prompt; created twice in init, and the second instance is the one kept.
	 */
	LoadingHelper helper;
	View footView;
	
	FollowAnnounceAdapter adapter;
	/**
	 * Holds the most recent page received; each successful reply replaces it.
	 */
	MyAnounceItems items;
	//页码
	int pageindex=1;
	//判断是否数据加载完毕
	boolean isfinish;
	/** Set while a page request is out; the scroll listener asks for no page then. */
	boolean isloading;
	
	/**
	 * Scroll position as onScroll last recorded it, used to tell when the last row is visible; it
	 * stops updating once isfinish is set.
	 */
	int firVisItem;
	int VisItem;
	int totalItem;
	/**
	 * 0---我的求职
	 * 1---我的招聘
	 * 2---楼房租赁
	 * 3---二手同城*/
	int type;
	
	/**
	 * One intent is reused for every tap, and each tap overwrites its "id" extra before starting.
	 */
	Intent intent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_announce_public_layout);
		init();
	}

	private void init() {
		textView_title=(TextView) findViewById(R.id.top_title_textview);
		button_back=(ImageButton) findViewById(R.id.top_title_back_ibtn);
		button_back.setOnClickListener(this);
		
		helper=new LoadingHelper(this, findViewById(R.id.prompt_linear));
		helper.SetListener(this);
		
		downListView=(PullDownListView) findViewById(R.id.my_announce_public_pulldown);
		//设置监听
		downListView.setRefreshListioner(this);
		listView=downListView.mListView;
		
		helper=new LoadingHelper(this, findViewById(R.id.prompt_linear));
		helper.ShowLoading();
		helper.SetListener(this);
		
		// Must run before SetType, which reads type to choose the title and adapter; with no
		// extra, type stays 0.
		getIntentData();
		
		SetType();
		
		intent=new Intent();
		
		
		// Relies on SetType having built the adapter for the type just read.
		listView.setAdapter(adapter);
		
		SetListview();
		
		GetData();
	}

	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene) {
		isloading=false;
		if (status == -2)
			helper.ShowError();
		else
			helper.ShowErrorInfo("数据解析出错");
	}

	@Override
	public void OnSuccess(Object data, NetSceneBase netScene) {
		isloading=false;
		items=(MyAnounceItems) data;
		helper.Hide();
		setfootview();
		// Example: page 1 with 0 items shows the empty prompt; page 3 with 7 items shows the toast
		// and drops the footer; a full page of 10 leaves paging open.
		if (items.arrayList.size() == 0 && pageindex == 1) {
			helper.ShowEmptyData();
			isfinish=true;
		} else if (items.arrayList.size()< 10) {
			if(pageindex!=1){
			// The toast is skipped on page 1 so a short single page shows no notice.
			Toast.makeText(this, "数据加载完成", Toast.LENGTH_SHORT).show();
			}
			adapter.setData(items.arrayList);
			isfinish=true;
			listView.removeFooterView(footView);
		}else {
			adapter.setData(items.arrayList);
		}
	}

	@Override
	public void OnRetryClick() {
		pageindex=1;
		isfinish=false;
		adapter.Clear();
		GetData();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.top_title_back_ibtn:
			finish();
			break;

		default:
			break;
		}
	}
	
	private void getIntentData(){
		// Integer.parseInt throws NumberFormatException if the extra is present but not numeric.
		String stype=getIntent().getStringExtra("type");
		if(!Util.IsEmpty(stype)){
			type=Integer.parseInt(stype);
		}
	}

	/**
	 * Only types 0 to 3 send a request; any other type sends nothing while isloading stays set.
	 */
	private void GetData(){
		isloading=true;
		DoGetMyAnnounceScene scene=new DoGetMyAnnounceScene();
		scene.SetType(type);
		if(type==0){
			scene.doMyAccounceJobAppleyScene(MyAnnounceSecPublicActivity.this,AccountManager.getInstance().getUserid(), pageindex
					+ "");
		}else if(type==1){
			scene.doMyAccounceJobInviteScene(MyAnnounceSecPublicActivity.this,AccountManager.getInstance().getUserid(), pageindex
					+ "");
		}else if(type==2){
			scene.doMyAccounceRentScene(MyAnnounceSecPublicActivity.this,AccountManager.getInstance().getUserid(), pageindex
					+ "");
		}else if(type==3){
			scene.doMyAccounceSecScene(MyAnnounceSecPublicActivity.this,AccountManager.getInstance().getUserid(), pageindex
					+ "");
		}
	}
	
	/**
	 * Each type gets its own title and adapter mode; the mode numbers 3, 2, 1 and 4 are passed as
	 * they stand.
	 */
	private void SetType(){
		if(type==0){
			textView_title.setText("我的求职");
			adapter=new FollowAnnounceAdapter(this, 3);
		}else if(type==1){
			textView_title.setText("我的招聘");
			adapter=new FollowAnnounceAdapter(this, 2);
		}else if(type==2){
			textView_title.setText("楼房租赁");
			adapter=new FollowAnnounceAdapter(this, 1);
		}else if(type==3){
			textView_title.setText("二手同城");
			adapter=new FollowAnnounceAdapter(this, 4);
		}
	}
	
	private void SetListview(){
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {  
			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {
				// Fires only when the last visible row is the last row, e.g. first 5 plus 8
				// visible equals 13 total.
				if (firVisItem + VisItem == totalItem) {
					// A fling is skipped, as are finished lists and pages already in flight, so
					// one scroll asks for at most one page.
					if (arg1 != AbsListView.OnScrollListener.SCROLL_STATE_FLING
							&& !isfinish && !isloading) {
						footView.setVisibility(View.VISIBLE);
						pageindex++;
						GetData();
					}
				}
			}

			@Override
			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
				if (!isfinish) {
					firVisItem = arg1;
					VisItem = arg2;
					totalItem = arg3;
				}
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Data index is the list position minus one, so one row is taken to sit ahead of
				// the data; the loading footer after it holds no item.
				if(arg2<1||arg2>adapter.arrayList.size())
					return;
				intent.putExtra("id", adapter.arrayList.get(arg2-1).id);
				if(type==0){
					intent.setClass(MyAnnounceSecPublicActivity.this, AppleyInfoActivity.class);
					startActivity(intent);
				}else if(type==1){
					intent.setClass(MyAnnounceSecPublicActivity.this, InviteInfoActivity.class);
					startActivity(intent);
				}else if(type==2){
					// For types 2 and 3 the detail screen also gets cate_id as an int; a
					// non-numeric value throws NumberFormatException.
					intent.putExtra("cate_id", Integer.parseInt(adapter.arrayList.get(arg2-1).cate_id));
					intent.setClass(MyAnnounceSecPublicActivity.this, BuildingInfoActivity.class);
					startActivity(intent);
				}else if(type==3){
					intent.putExtra("cate_id", Integer.parseInt(adapter.arrayList.get(arg2-1).cate_id));
					intent.setClass(MyAnnounceSecPublicActivity.this, SecondMarkInfoActivity.class);
					startActivity(intent);
				}
			}
		});
	}
	
	/**
	 * Inflates and adds the footer once; later calls reuse it until a refresh sets footView back
	 * to null.
	 */
	private void setfootview() {
		if (footView == null) {
			footView = this.getLayoutInflater().inflate(R.layout.bottom_progress, null);
			listView.addFooterView(footView);
		}
	}
	
	@Override
	public void onRefresh() {
		// The reset runs on the main thread after 1000 ms, and onRefreshComplete is called as soon
		// as the request is sent, not when it returns.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				isfinish=false;
				pageindex=1;
				// Removing and nulling the footer lets the next successful reply add a fresh one.
				if(footView!=null){
					listView.removeFooterView(footView);
					footView=null;
				}
				adapter.Clear();
				
				GetData();
				downListView.onRefreshComplete();
			}
		}, 1000);

	}

	/**
	 * Paging is driven by the scroll listener instead, so nothing happens here.
	 */
	@Override
	public void onLoadMore() {
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 100 with RESULT_OK triggers a reload from page 1.
		if(requestCode==100&&resultCode==RESULT_OK){
			pageindex=1;
			isfinish=false;
			adapter.Clear();
			// The list was just cleared, so the full loading prompt covers it until the reply
			// arrives.
			helper.ShowLoading();
			GetData();
		}
	}
}
