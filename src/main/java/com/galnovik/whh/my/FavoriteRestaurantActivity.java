/*
 * Shows the user's favorite restaurants as a paged list that loads the next page when scrolled to
 * the bottom. getdata starts a DoFavoriteRestaurantScenes request for pageindex, and OnSuccess
 * appends the page, shows an empty view, or marks the list finished. The flags isloading, isfinish
 * and isrefresh are shared between the scroll listener, the pull-to-refresh handler and the
 * callbacks to stop duplicate loads and to pick which loading view to show. The progress footer is
 * created lazily on the first reply and removed once the last page has arrived.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galnovik.account.AccountManager;
import com.galnovik.btlistview.PullDownListView;
import com.galnovik.model.MyfavoriteRestaurantItems;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.ui.view.LoadingHelper;
import com.galnovik.ui.view.LoadingListener;
import com.galnovik.whh.BaseActivity;
import com.galnovik.whh.R;
import com.galnovik.whh.home.theme.ThemeInfoActivity;
import com.galnovik.whh.home.theme.ThemeType;

/**
 * 我的收藏 --- 收藏的饭店
 * 
 */
public class FavoriteRestaurantActivity extends BaseActivity implements
		OnSceneCallBack, LoadingListener, PullDownListView.OnRefreshListioner, MyDeleteCallBack {
	private ListView listView;
	private TextView textView_title;
	private ImageButton button_back;
	private View footerView;
	/**
	 * Page to request next; it starts at 1 and is reset to 1 by retry and by refresh.
	 */
	private int pageindex = 1;
	private MyfavoriteRestaurantItems restaurantItems;
	private int firstItem;
	private int visableItem;
	private int toalItem;
	/**
	 * Set once a short or empty page arrives, after which scrolling no longer requests more.
	 */
	boolean isfinish;
	/**
	 * True while a request is in flight, so a second scroll to the bottom does not start another.
	 */
	boolean isloading;
	LoadingHelper loadingHelper;
	PullDownListView downListView;
	String parent_title;
	ImageView imageView;
	FollowFavoriteListAdaper adapter = new FollowFavoriteListAdaper(
			FavoriteRestaurantActivity.this);
	/**
	 * Set by a pull refresh so getdata skips the full-screen loading view for that reload.
	 */
	boolean isrefresh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.myfavorite_restaurant_layout);
		find();
		getdata();
	}

	public void getdata() {
		// Only a first-page load not started by pull refresh shows the full-screen loading view.
		if (pageindex == 1 && isrefresh == false) {
			loadingHelper.ShowLoading();
		}
		isrefresh = false;
		isloading = true;
		// The stored userid must be numeric text, or parseInt throws before any request is made.
		new DoFavoriteRestaurantScenes().doScene(this, Integer.parseInt(AccountManager.getInstance()
				.getUserid()), pageindex);
	}

	private void find() {
		downListView = (PullDownListView) findViewById(R.id.my_res_pullDownListView);
		listView = downListView.mListView;
		downListView.setRefreshListioner(this);

		loadingHelper = new LoadingHelper(this,
				findViewById(R.id.prompt_linear));
		loadingHelper.SetListener(this);

		listView.setAdapter(adapter);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// The last visible row is the last row when first plus visible count equals the
				// total, e.g. 12 + 8 = 20.
				if (toalItem == firstItem + visableItem) {
					if (isfinish)
						return;
					if (isloading)
						return;
					footerView.setVisibility(View.VISIBLE);
					isloading = true;
					pageindex++;
					getdata();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (isfinish == true)
					return;
				firstItem = firstVisibleItem;
				visableItem = visibleItemCount;
				toalItem = totalItemCount;
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The pull-down header and the loading footer hold no item.
				if (position < 1 || position > adapter.items.size())
					return;
				// The list row at position is adapter item position - 1 because of the header;
				// position 3 opens item 2.
				int id1 = Integer
						.parseInt(adapter.items.get(position - 1).id);
				String name = adapter.items.get(position - 1).name;
				Intent intent = new Intent();
				intent.setClass(FavoriteRestaurantActivity.this,
						ThemeInfoActivity.class);
				intent.putExtra("ID", id1);
				intent.putExtra("TITLE", name);
				intent.putExtra("TYPE", ThemeType.RESTAURANT);
				intent.putExtra("title", adapter.items.get(position - 1).parent_title);
				startActivity(intent);
			}
		});

		button_back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		button_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		textView_title = (TextView) findViewById(R.id.top_title_textview);
		textView_title.setText("饭店");
	}

	@Override
	public void callBack() {
	}

	// 加载失败时点击重新获取数据
	@Override
	public void OnRetryClick() {
		pageindex = 1;
		adapter.Clear();
		getdata();
	}

	// 下拉更新
	@Override
	public void onRefresh() {
		// The reload runs 3000 ms after the pull, and onRefreshComplete is called as soon as the
		// request starts, not when it returns.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				isfinish = false;
				isrefresh = true;
				pageindex = 1;
				// The footer is dropped so footview adds a fresh one on the next reply.
				if (footerView != null) {
					listView.removeFooterView(footerView);
					footerView = null;
				}
				adapter.Clear();
				getdata();
				downListView.onRefreshComplete();
			}
		}, 3000);
	}

	@Override
	public void onLoadMore() {
		// 加载更多！
	}

	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene) {
		isloading = false;
		loadingHelper.ShowErrorInfo(GetErrorInfo(status, info));
	}

	@Override
	public void OnSuccess(Object data, NetSceneBase netScene) {
		isloading = false;
		restaurantItems = (MyfavoriteRestaurantItems) data;
		loadingHelper.Hide();
		// Makes sure a footer exists before the branches below show, hide or remove it.
		footview();
		// An empty first page means no favorites at all, so the empty view is shown and paging
		// stops.
		if (restaurantItems.items.size() == 0 && pageindex == 1) {
			loadingHelper.ShowEmptyData();
			isfinish = true;
		} else if (restaurantItems.items.size() < 10) {
			if (pageindex != 1) {
				Toast.makeText(this, R.string.Data_Loading_Finished,
						Toast.LENGTH_SHORT).show();
			}
			adapter.additems(restaurantItems.items);
			isfinish = true;
			listView.setFooterDividersEnabled(true);
			listView.removeFooterView(footerView);
			footerView = null;
		} else {
			adapter.additems(restaurantItems.items);
			footerView.setVisibility(View.GONE);
		}
	}

	private void footview() {
		if (footerView == null) {
			footerView = getLayoutInflater().inflate(R.layout.bottom_progress,
					null);
			listView.addFooterView(footerView);
			// The adapter is set again after the footer is added so the list picks up the new
			// footer.
			listView.setAdapter(adapter);
		}
	}
}
