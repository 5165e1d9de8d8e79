/*
 * Shows the user's bookings in a pull-down list, loading pages through DoMyDingyueScene for the
 * current user id and page number. getinfor sends each request and OnSuccess or OnFailed handle
 * the reply; a page with fewer than 10 items ends paging. The list gets its adapter only when
 * setfootview first adds the footer after a successful reply. Pull-down refresh and retry reset to
 * page 1 and clear the adapter; rows have no tap handler.
 */
package com.galnovik.whh.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galnovik.account.AccountManager;
import com.galnovik.btlistview.PullDownListView;
import com.galnovik.model.MydingyueItems;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.ui.view.LoadingHelper;
import com.galnovik.ui.view.LoadingListener;
import com.galnovik.whh.BaseActivity;
import com.galnovik.whh.R;

public class MyBookActivity extends BaseActivity implements PullDownListView.OnRefreshListioner,OnSceneCallBack,LoadingListener{
	PullDownListView downListView;
	private ListView listview;
	ImageButton button_back;
	TextView textView_title;
	LoadingHelper helper;
	FollowMyBookAdapter adapter;
	private MydingyueItems mydingyueItems;
	Intent intent;
	boolean isloading;
	/**
	 * Set by onRefresh so the next getinfor skips the full loading prompt; getinfor clears it
	 * again.
	 */
	boolean isrefresh;
	boolean isfinish;
	int page=1;
	View footview;
	
	int firstItem;
	int totalItem;
	
	int visableItem;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mycenter_dingyue_layout);
		find();
		getinfor();
		setlistview();
	}

	private void find() {
		button_back=(ImageButton) findViewById(R.id.top_title_back_ibtn);
		button_back.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
				
			}
		});
		
		textView_title=(TextView) findViewById(R.id.top_title_textview);
		textView_title.setText("我的预定");
		downListView=(PullDownListView) findViewById(R.id.mybook_pulldown);
		downListView.setRefreshListioner(this);
		listview=downListView.mListView;
		helper = new LoadingHelper(this, findViewById(R.id.prompt_linear));
		helper.SetListener(this);
		adapter=new FollowMyBookAdapter(this);
		intent=new Intent();
	}
	
	private void getinfor(){
		if(page==1&&!isrefresh){
		helper.ShowLoading();
		}
		isrefresh=false;
		isloading=true;
		new DoMyDingyueScene().doScene(this, AccountManager.getInstance().getUserid(), page);
	}

	private void setlistview() {
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {
				// No scroll-state check here, so any state change at the bottom, a fling included,
				// asks for the next page.
				if(firstItem+visableItem==totalItem&&!isfinish&&!isloading){
					footview.setVisibility(View.VISIBLE);
					isloading=true;
					page++;
					getinfor();
				}
			}
			
			@Override
			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
				if(!isfinish){
					firstItem=arg1;
					visableItem=arg2;
					totalItem=arg3;
					}
				
			}
		});
	}

	@Override
	public void OnRetryClick() {
		// Restarts from page 1 with an empty list.
		page=1;
		adapter.Clear();
		getinfor();
	}

	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene) {
		isloading=false;
		helper.ShowErrorInfo(GetErrorInfo(status, info));
	}

	@Override
	public void OnSuccess(Object data, NetSceneBase netScene) {
		isloading=false;
		mydingyueItems=(MydingyueItems) data;
		helper.Hide();
		setfootview();
		if(mydingyueItems.items.size()==0&&page==1){
			helper.ShowEmptyData();
		}else if(mydingyueItems.items.size()<10){
			isfinish=true;
			// The finished toast is skipped on page 1, so a short single page shows no notice.
			if(page!=1){
			Toast.makeText(this, R.string.Data_Loading_Finished, Toast.LENGTH_SHORT).show();
			}
			adapter.setdata(mydingyueItems.items);
			listview.removeFooterView(footview);
			footview=null;
		}else{
			// A full page hides the footer until the next scroll to the bottom shows it.
			footview.setVisibility(View.GONE);
			adapter.setdata(mydingyueItems.items);
		}
	}

	@Override
	public void onRefresh() {
		// The reset runs on the main thread after 1500 ms; onRefreshComplete is called once the
		// request is sent.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				isrefresh=true;
				isfinish=false;
				page=1;
				if(footview!=null){
					listview.removeFooterView(footview);
					footview=null;
				}
				adapter.Clear();
				getinfor();
				downListView.onRefreshComplete();
			}
		}, 1500);
	}

	@Override
	public void onLoadMore() {
		
	}
	
	private void setfootview(){
		if(footview==null){
			footview=getLayoutInflater().inflate(R.layout.bottom_progress, null);
			listview.addFooterView(footview);
			// Setting the adapter here is the only place the list receives it, after the footer
			// row exists.
			listview.setAdapter(adapter);
		}
	}
}
