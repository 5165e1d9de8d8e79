package com.galnovik.whh.subpage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.galnovik.adapter.WhhAdapter;
import com.galnovik.adapter.WhhListItem;
import com.galnovik.btlistview.PullDownListView;
import com.galnovik.logic.GetCompanyScene;
import com.galnovik.model.GetCompanyItems;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.tools.Util;
import com.galnovik.ui.view.LoadingHelper;
import com.galnovik.ui.view.LoadingListener;
import com.galnovik.whh.BaseActivity;
import com.galnovik.whh.ListViewItem;
import com.galnovik.whh.R;
import com.galnovik.whh.lifeservice.hospital.HospitalActivity;
import com.galnovik.whh.lifeservice.other.OtherActivity;
import com.galnovik.whh.lifeservice.post.PostActivity;
import com.galnovik.whh.map.WhhMapActivity;
import com.galnovik.whh.my.MyListViewAdapter;
import com.galnovik.whh.search.SearchActivity;

/**
 * Home tile page for the int "id" extra. 19 (entertainment) and 21 (life) are menus of their
 * categories; any other id is the paged company list of that type, nearest first (3 hotel, 4
 * restaurant, 8 shopping, and the entertainment rows 5, 6, 7, 20). HomeView starts it with
 * request code 1, which MainActivity reads as a login result, so it never sets RESULT_OK.
 */
public class PublicSubPageActivity extends BaseActivity implements View.OnClickListener,
		OnSceneCallBack, LoadingListener, PullDownListView.OnRefreshListioner, BDLocationListener {

	// Menu rows in adapter order: entertainment opens these lists, life these screens.
	static final int[] ENTERTAINMENT = { 5, 6, 7, 20 };
	static final Class<?>[] LIFE = { PostActivity.class, HospitalActivity.class, OtherActivity.class };

	int id;
	TextView title;
	ImageView map;
	LinearLayout top;
	ImageButton back, search;
	ListView menu;
	MyListViewAdapter menuAdapter;

	PullDownListView downListView;
	ListViewItem list = new ListViewItem();
	LoadingHelper helper;
	// Set while a page is on its way, so a second scroll stop does not ask again.
	GetCompanyScene scene;
	LocationClient locationClient;
	String latitude, longitude;
	int firstItem, visableItem, totalItem;
	boolean isrefresh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		id = GetPageId();
		if (id == 19 || id == 21) {
			setContentView(R.layout.entertainment_layout);
			titleInit();
			menuInit();
		} else {
			setContentView(R.layout.hotel_layout);
			titleInit();
			listInit();
			GetMyLocation();
		}
	}

	/**
	 * The page's type id. The life and traffic list screens override it.
	 */
	protected int GetPageId() {
		return getIntent().getIntExtra("id", 0);
	}

	/**
	 * The screen a row opens: the detail screen mapped to this type.
	 */
	protected Class<?> GetDetailClass() {
		return Util.activity.get("" + id);
	}

	private String GetTitle() {
		switch (id) {
		case 3:
			return "宾馆";
		case 4:
			return "饭店";
		case 5:
			return "KTV";
		case 6:
			return "酒吧";
		case 7:
			return "洗浴中心";
		case 8:
			return "购物";
		case 9:
			return "快递";
		case 10:
			return "医院";
		case 17:
			return "出租车";
		case 19:
			return "娱乐";
		case 21:
			return "生活";
		default:
			return "其他";
		}
	}

	/**
	 * The type ids that search and the map cover: a menu's categories, or the list's own type.
	 */
	private String GetTypes() {
		if (id == 19)
			return "5,6,7,20";
		if (id == 21)
			return "9,10,11";
		return "" + id;
	}

	private void titleInit() {
		title = (TextView) findViewById(R.id.top_title_textview);
		title.setText(GetTitle());
		top = (LinearLayout) findViewById(R.id.top_title_linear);
		top.setOnClickListener(this);
		map = (ImageView) findViewById(R.id.top_title_image_map);
		map.setVisibility(View.VISIBLE);
		map.setOnClickListener(this);
		back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		back.setOnClickListener(this);
		search = (ImageButton) findViewById(R.id.top_title_search_ibtn);
		search.setOnClickListener(this);
		isShowMapIcon(map, top);
	}

	private void menuInit() {
		menuAdapter = new MyListViewAdapter(this, id == 21 ? 4 : 5);
		menu = (ListView) findViewById(R.id.entertainment_listview);
		menu.setAdapter(menuAdapter);
		menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
				if (id == 21) {
					startActivity(new Intent(PublicSubPageActivity.this, LIFE[position]));
				} else {
					startActivity(new Intent(PublicSubPageActivity.this, PublicSubPageActivity.class)
							.putExtra("id", ENTERTAINMENT[position]));
				}
			}
		});
	}

	private void listInit() {
		helper = new LoadingHelper(this, findViewById(R.id.prompt_linear));
		helper.SetListener(this);
		helper.ShowLoading();
		downListView = (PullDownListView) findViewById(R.id.hotel_pulldown_listview);
		downListView.setRefreshListioner(this);
		list.listView = downListView.mListView;
		list.whhAdapter = new WhhAdapter(this);
		list.listView.setAdapter(list.whhAdapter);

		list.listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// The next page loads when the last row is visible and scrolling has stopped. The
				// footer is there only while more pages may follow.
				if ((firstItem + visableItem == totalItem)
						&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& scene == null && list.listFootView != null) {
					list.currentPageIndex++;
					getdata();
				}
			}

			@Override
			public void onScroll(AbsListView view, int mfirstItem, int mvisableItem, int mtotalItem) {
				firstItem = mfirstItem;
				visableItem = mvisableItem;
				totalItem = mtotalItem;
			}
		});

		list.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
				// Position 0 is the pull-down header.
				WhhListItem item = list.whhAdapter.getItems().get(position - 1);
				Intent intent = new Intent(PublicSubPageActivity.this, GetDetailClass());
				intent.putExtra("id", item.id + "");
				intent.putExtra("TYPE", id + "");
				intent.putExtra("TITLE", item.name);
				intent.putExtra("title", GetTitle());
				startActivity(intent);
			}
		});
	}

	private void getdata() {
		if (list.currentPageIndex == 1 && !isrefresh) {
			helper.ShowLoading();
		}
		isrefresh = false;
		scene = new GetCompanyScene();
		scene.SetParameter(id, latitude, longitude);
		scene.doScene(this, list.currentPageIndex);
	}

	/**
	 * Reloads from page 1, dropping the rows shown.
	 */
	private void reload() {
		list.currentPageIndex = 1;
		if (list.listFootView != null) {
			list.listView.removeFooterView(list.listFootView);
			list.listFootView = null;
		}
		list.whhAdapter.Clear();
		getdata();
	}

	private void GetMyLocation() {
		locationClient = new LocationClient(getApplicationContext());
		locationClient.registerLocationListener(this);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		locationClient.setLocOption(option);
		locationClient.start();
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (isFinishing())
			return;
		if (location == null) {
			locationClient.requestLocation();
			return;
		}
		// One fix serves every page and refresh.
		locationClient.stop();
		latitude = location.getLatitude() + "";
		longitude = location.getLongitude() + "";
		getdata();
	}

	@Override
	public void onReceivePoi(BDLocation location) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_title_back_ibtn:
			finish();
			break;
		case R.id.top_title_linear:
		case R.id.top_title_image_map:
			startActivity(new Intent(this, WhhMapActivity.class).putExtra("MapType", GetTypes()));
			break;
		case R.id.top_title_search_ibtn:
			startActivity(new Intent(this, SearchActivity.class).putExtra("intent", GetTypes()));
			break;
		default:
			break;
		}
	}

	@Override
	public void OnRetryClick() {
		reload();
	}

	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene) {
		scene = null;
		helper.ShowErrorInfo(GetErrorInfo(status, info));
	}

	@Override
	public void OnSuccess(Object data, NetSceneBase netScene) {
		scene = null;
		GetCompanyItems items = (GetCompanyItems) data;
		helper.Hide();
		if (items.items.size() == 0 && list.currentPageIndex == 1) {
			helper.ShowEmptyData();
			return;
		}
		list.whhAdapter.addItem(items.items);
		// A page shorter than PAGE_SIZE is the last one; a full page gets the loading footer.
		if (items.items.size() < list.PAGE_SIZE) {
			if (list.listFootView != null) {
				list.listView.removeFooterView(list.listFootView);
				list.listFootView = null;
			}
			Toast.makeText(this, R.string.Data_Loading_Finished, Toast.LENGTH_SHORT).show();
		} else if (list.listFootView == null) {
			list.listFootView = getLayoutInflater().inflate(R.layout.bottom_progress, null);
			list.listView.addFooterView(list.listFootView, null, false);
			list.listView.setAdapter(list.whhAdapter);
		}
	}

	@Override
	public void onRefresh() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				isrefresh = true;
				reload();
				downListView.onRefreshComplete();
			}
		}, 1500);
	}

	@Override
	public void onLoadMore() {
	}
}
