/*
 * Wraps a ListView and a loading or error overlay into one paged list that fetches 10 items per
 * page. The caller must call SetCallBack and SetAdapter before loading starts, because the
 * callback builds each page request and consumes its result. A load starts from StartLoading, from
 * a retry, or when scrolling reaches the bottom. At most one request is in flight, tracked by
 * scene. Each success advances currentPageIndex, and a page shorter than 10 marks the list as
 * fully loaded and removes the footer spinner.
 */
package com.galnovik.btlistview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.ui.view.LoadingHelper;
import com.galnovik.ui.view.LoadingListener;
import com.galnovik.whh.R;

public class BtListView extends FrameLayout implements LoadingListener{

	Context context;
	BtAdapter adapter;
	ListView mListView;
	LoadingHelper mLoadingHelper;

	BtListviewCallBack mcallback;
	BtListScene scene;
	/**
	 * Starts at 1; it is sent with each request and only moves on after a non-empty success.
	 */
	int currentPageIndex;
	View listFootView;
	public boolean mIsHasLoadAll=false;
	
	/**
	 * A page with fewer entries than this is taken as the last one.
	 */
	final int DataSizePerPage=10;
	
	
	public BtListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.Init();
	}

	public BtListView(Context context) {
		super(context);
		this.Init();
	}


	private void Init(){
		currentPageIndex=1;
		mIsHasLoadAll=false;
		context=this.getContext();
		FrameLayout.LayoutParams newlayout = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);

		//新建ListView
		mListView=new ListView(context);
		mListView.setCacheColorHint(0);     
		mListView.setFadingEdgeLength(0);
		mListView.setDivider(null);       
		mListView.setSelector(new ColorDrawable(0));     

		// The list is added first and the loading view after it, so the overlay is drawn on top of
		// the list.
		this.addView(mListView,newlayout);

		//增加loadingview
		View mLoadView = LayoutInflater.from(context).inflate(R.layout.prompt_layout, null);
		mLoadingHelper = new LoadingHelper(context,mLoadView);
		mLoadingHelper.ShowLoading();
		mLoadingHelper.SetListener(this);
		this.addView(mLoadView, newlayout);

		//设置联动
		InitListClick();
		SetupListScroll();
		InitListFootView();
	}
	
	public void StartLoading(){
		LoadListData();
	}
	
	public void StartLoadingHelper(){
		mLoadingHelper.ShowLoading();
		mLoadingHelper.SetListener(this);
		LoadListData();
	}
	
	private void LoadListData(){
		// A non-null scene means a request is still pending, so no second request is started; once
		// everything is loaded, nothing more is fetched.
		if(scene!=null||mIsHasLoadAll)
			return;
		scene=mcallback.CreateScene();
		scene.SetCallBack(onsceneCallBack);
		scene.doScene(currentPageIndex);
	}
	
	public void ClearData(){
		scene=null;
		mIsHasLoadAll=false;
		currentPageIndex=1;
	}
	
	public void SetCallBack(BtListviewCallBack cb){
		mcallback=cb;
	}
	
	
	private void InitListClick() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long arg1) {
				// Positions at or past the adapter count belong to the footer spinner row, so taps
				// on it are ignored.
				if(position>=adapter.getCount())
					return;
				if(mcallback!=null)
					mcallback.OnItemClick(position,adapter.getItem(position));
			}
		});
	}

	public void SetAdapter(BtAdapter adapter){
		mListView.setAdapter(adapter);
		this.adapter=adapter;
	}


	private void SetupListScroll() {
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Fires when the last row is visible and the list holds at least one row besides
				// headers and footers, so a list with only the footer does not trigger loading
				// from scroll.
				if (firstVisibleItem + visibleItemCount == totalItemCount
						&& totalItemCount
						- mListView
						.getFooterViewsCount()
						- mListView
						.getHeaderViewsCount() != 0) {
					LoadListData();
				}
			}
		});
	}
	
	private void InitListFootView(){
		// The footer is added again only after a last page has removed it; setAdapter is called
		// again after adding it.
		if(listFootView==null){
			listFootView=LayoutInflater.from(context).inflate(R.layout.bottom_progress, null); 
			mListView.addFooterView(listFootView);
			mListView.setAdapter(adapter);
		}
	}
	
	private OnSceneCallBack onsceneCallBack = new OnSceneCallBack() {
		
		@Override
		public void OnSuccess(Object data,NetSceneBase scene) {
			mLoadingHelper.Hide();
			InitListFootView();
			// The callback adds the data to the adapter and returns how many entries it got.
			int receiveLen=mcallback.OnDataReceived(data);
			// An empty first page shows the empty-data view and keeps scene set, so scrolling
			// starts no further requests. Example: page 1 with 10 entries moves to page 2; page 2
			// with 4 entries shows the toast, sets mIsHasLoadAll and leaves currentPageIndex at 3.
			if (receiveLen==0&&currentPageIndex==1) {
				mLoadingHelper.ShowEmptyData();
			}else{
				BtListView.this.scene=null;
				if(receiveLen < DataSizePerPage){
					Toast.makeText(context, R.string.Data_Loading_Finished, Toast.LENGTH_SHORT).show();
					mIsHasLoadAll=true;
					if(listFootView!=null){
						mListView.removeFooterView(listFootView);
						listFootView=null;
					}
				}
				currentPageIndex++;
			}
		}
		
		@Override
		public void OnFailed(int ecode, String strInfo,NetSceneBase scene) {
			// Clearing scene lets a later scroll or retry send the same page again, since
			// currentPageIndex was not advanced.
			BtListView.this.scene=null;
			mLoadingHelper.ShowError();
		}
	};

	@Override
	public void OnRetryClick() {
		 mLoadingHelper.ShowLoading();
		 // A retry reloads from page 1 and clears the adapter first, so earlier rows are not shown
		 // twice.
		 currentPageIndex=1;
		 adapter.ClearData();
		 LoadListData();
	}
}
