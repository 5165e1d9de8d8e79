/*
 * Shows the user's saved bath-center favorites in a pull-down list, loading pages through
 * DoMyBaseCenterScenes for the current user id and page number. Replies land in OnSuccess or
 * OnFailed, which clear isloading and decide whether paging continues; a page with fewer than 10
 * items ends it. Pull-down refresh and retry reset to page 1 and clear the adapter before asking
 * again. Tapping a row opens WashDescribActivity with the item's id.
 */
package com.galnovik.whh.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galnovik.account.AccountManager;
import com.galnovik.btlistview.PullDownListView;
import com.galnovik.model.MyfavoriteBathCenterItems;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.ui.view.LoadingHelper;
import com.galnovik.ui.view.LoadingListener;
import com.galnovik.whh.BaseActivity;
import com.galnovik.whh.R;
import com.galnovik.whh.entertainment.wash.details.WashDescribActivity;

public class MyBaseCenterActivity extends BaseActivity implements PullDownListView.OnRefreshListioner,OnSceneCallBack,LoadingListener{
	private ImageButton button_back;
	private ListView listView;
	private TextView textView_title;
	LoadingHelper helper;
	FollowFavoriteNormmallAdapter adapter;
	private MyfavoriteBathCenterItems bathCenterItems;
	PullDownListView downListView;
	
	/**
	 * Set by onRefresh so the next getdata skips the full-screen loading prompt, because the
	 * pull-down header already shows progress; getdata clears it again.
	 */
	boolean isrefresh;
	boolean isfinish;
	/** Set while a page request is out; the scroll listener asks for no page then. */
	boolean isloading;
	View footview;
	int firstItem;
	int totalItem;
	
	int page=1;
	int visableItem;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.myfavorite_hotel_layout);
		init();
		getdata();
		setlistview();
	}
	
	private void init() {
		button_back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		button_back.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		textView_title = (TextView) findViewById(R.id.top_title_textview);
		textView_title.setText("洗浴中心");
		downListView = (PullDownListView) findViewById(R.id.my_hotel_pullDownListView);
		downListView.setRefreshListioner(this);
		listView = downListView.mListView;
		helper = new LoadingHelper(this, findViewById(R.id.prompt_linear));
		helper.SetListener(this);
	}

	private void getdata() {
		if(page==1&&!isrefresh){
			helper.ShowLoading();
		}
		isrefresh=false;
		isloading=true;
		// The user id is parsed as an int here; a non-numeric id throws NumberFormatException.
		new DoMyBaseCenterScenes().doScene(this, Integer.parseInt(AccountManager.getInstance().getUserid()), page);
	}
	private void setlistview() {
		adapter = new FollowFavoriteNormmallAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {
				// Unlike the posts screen, this asks for a page only once scrolling has come to
				// rest at the bottom.
				if(firstItem+visableItem==totalItem&&!isfinish&&!isloading){
				if(arg1==AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
					footview.setVisibility(View.VISIBLE);
					page++;
					getdata();
				}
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
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The pull-down header and the loading footer hold no item.
				if(arg2<1||arg2>adapter.list.size())
					return;
				Intent intent=new Intent();
				intent.setClass(MyBaseCenterActivity.this, WashDescribActivity.class);
				intent.putExtra("id", adapter.list.get(arg2-1).id);
				startActivity(intent);
			}
		});
	}

	@Override
	public void OnRetryClick() {
		// Resets to page 1 and clears old rows so the retried request starts the list again.
		page=1;
		adapter.Clear();
		getdata();
	}

	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene) {
		isloading=false;
		helper.ShowErrorInfo(GetErrorInfo(status, info));
	}

	@Override
	public void OnSuccess(Object data, NetSceneBase netScene) {
		isloading=false;
		bathCenterItems = (MyfavoriteBathCenterItems) data;
		helper.Hide();
		setfootview();
		if(bathCenterItems.items.size()==0&&page==1){
			helper.ShowEmptyData();
		}else if(bathCenterItems.items.size()<10){
			isfinish=true;
			listView.removeFooterView(footview);
			footview=null;
			adapter.setdata(bathCenterItems.items);
			Toast.makeText(this, R.string.Data_Loading_Finished, Toast.LENGTH_SHORT).show();
		}else{
			// A full page hides the footer until the scroll listener shows it again for the next
			// page.
			footview.setVisibility(View.GONE);
			adapter.setdata(bathCenterItems.items);
		}
	}

	@Override
	public void onRefresh() {
		// The reset runs on the main thread after 1500 ms; onRefreshComplete follows the send, not
		// the reply.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				isrefresh=true;
				isfinish=false;
				page=1;
				if(footview!=null){
					listView.removeFooterView(footview);
					footview=null;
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
	
	/**
	 * The adapter is set again after the footer is added so the list takes up the new footer row.
	 */
	private void setfootview(){
		if(footview==null){
			footview=getLayoutInflater().inflate(R.layout.bottom_progress, null);
			listView.addFooterView(footview);
			listView.setAdapter(adapter);
		}
	}
}
