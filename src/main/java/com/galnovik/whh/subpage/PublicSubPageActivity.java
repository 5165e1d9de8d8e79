/*
 * The id read in onCreate decides the whole screen. Id 19 builds a fixed category menu whose rows
 * reopen this activity with a category id; any other id builds a paged list. The list does not
 * load until Baidu location delivers a first fix: onReceiveLocation stores the coordinates and
 * calls GetData, and DoScene then sends them with every page. Subclasses change the type and the
 * detail screen by overriding GetPageId and GetDetailClass. The title bar's map and search buttons
 * both use GetTypes.
 */
package com.galnovik.whh.subpage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.galnovik.adapter.WhhAdapter;
import com.galnovik.adapter.WhhListItem;
import com.galnovik.logic.GetCompanyScene;
import com.galnovik.model.GetCompanyItems;
import com.galnovik.tools.Util;
import com.galnovik.whh.BaseActivity;
import com.galnovik.whh.R;
import com.galnovik.whh.map.WhhMapActivity;
import com.galnovik.whh.my.MyListHelper;
import com.galnovik.whh.my.MyListViewAdapter;
import com.galnovik.whh.search.SearchActivity;

/**
 * Home tile page for the int "id" extra. 19 (entertainment) is the menu of its categories; any
 * other id is the paged company list of that type, nearest first (3 hotel, 4
 * restaurant, 8 shopping, and the entertainment rows 5, 6, 7, 20). HomeView starts it with
 * request code 1, which MainActivity reads as a login result, so it never sets RESULT_OK.
 */
public class PublicSubPageActivity extends BaseActivity implements View.OnClickListener,
		BDLocationListener {

	// Menu rows in adapter order: entertainment opens these lists.
	static final int[] ENTERTAINMENT = { 5, 6, 7, 20 };

	int id;
	TextView title;
	ImageView map;
	LinearLayout top;
	ImageButton back, search;
	ListView menu;
	MyListViewAdapter menuAdapter;

	WhhAdapter adapter;
	MyListHelper list;
	LocationClient locationClient;
	/**
	 * Null until the first fix; DoScene reads these, which is why loading waits for
	 * onReceiveLocation.
	 */
	String latitude, longitude;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read first because it picks the layout; a subclass overriding GetPageId gets its own
		// type here.
		id = GetPageId();
		if (id == 19) {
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
		// Looked up by the id as text, for example "3" for hotels.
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
		default:
			return "其他";
		}
	}

	/**
	 * The type ids that search and the map cover: a menu's categories, or the list's own type.
	 */
	private String GetTypes() {
		// Must stay in step with ENTERTAINMENT, so that search and the map cover the same
		// categories the menu opens.
		if (id == 19)
			return "5,6,7,20";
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
		menuAdapter = new MyListViewAdapter(this, 5);
		menu = (ListView) findViewById(R.id.entertainment_listview);
		menu.setAdapter(menuAdapter);
		menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
				// position indexes ENTERTAINMENT directly, so the menu's row order must match the
				// array; the new screen takes the list branch of onCreate.
				startActivity(new Intent(PublicSubPageActivity.this, PublicSubPageActivity.class)
						.putExtra("id", ENTERTAINMENT[position]));
			}
		});
	}

	private void listInit() {
		adapter = new WhhAdapter(this);
		// The block below is an instance initializer, so it runs right after MyListHelper's
		// constructor, once the helper has set itself up.
		list = new MyListHelper(this, getWindow().getDecorView(), R.id.hotel_pulldown_listview, adapter) {
			{
				toastFirstPage = true;
				helper.ShowLoading();
			}

			@Override
			protected void DoScene(int page) {
				// A fresh scene for each page request, carrying the type and the stored
				// coordinates.
				GetCompanyScene scene = new GetCompanyScene();
				scene.SetParameter(id, latitude, longitude);
				scene.doScene(this, page);
			}

			@Override
			protected int AddRows(Object data) {
				// Returns how many rows this page added, for example 0 for an empty page.
				GetCompanyItems items = (GetCompanyItems) data;
				adapter.addItem(items.items);
				return items.items.size();
			}

			@Override
			protected void ClearRows() {
				adapter.Clear();
			}

			@Override
			protected void OnItemClick(int index) {
				// index counts into the adapter's items, so rows and items must stay aligned. The
				// intent carries the company id and type as text, the company name as TITLE and
				// the page title as title.
				WhhListItem item = adapter.getItems().get(index);
				Intent intent = new Intent(PublicSubPageActivity.this, GetDetailClass());
				intent.putExtra("id", item.id + "");
				intent.putExtra("TYPE", id + "");
				intent.putExtra("TITLE", item.name);
				intent.putExtra("title", GetTitle());
				startActivity(intent);
			}
		};
	}

	private void GetMyLocation() {
		locationClient = new LocationClient(getApplicationContext());
		locationClient.registerLocationListener(this);
		LocationClientOption option = new LocationClientOption();
		// Coordinates come in Baidu's bd09ll system and are sent to the server unchanged.
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		locationClient.setLocOption(option);
		locationClient.start();
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// A fix that arrives after the screen began closing is dropped, so no request goes out for
		// a closing screen.
		if (isFinishing())
			return;
		if (location == null) {
			// A null fix asks again instead of loading without coordinates.
			locationClient.requestLocation();
			return;
		}
		// One fix serves every page and refresh.
		locationClient.stop();
		// Stored as decimal text, the form passed to GetCompanyScene's SetParameter.
		latitude = location.getLatitude() + "";
		longitude = location.getLongitude() + "";
		list.GetData();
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
		// Tapping the title bar or the map icon opens the same map of GetTypes, for example "3"
		// for hotels or "5,6,7,20" for the menu.
		case R.id.top_title_linear:
		case R.id.top_title_image_map:
			startActivity(new Intent(this, WhhMapActivity.class).putExtra("MapType", GetTypes()));
			break;
		case R.id.top_title_search_ibtn:
			// The search screen receives the same type list as its "intent" extra.
			startActivity(new Intent(this, SearchActivity.class).putExtra("intent", GetTypes()));
			break;
		default:
			break;
		}
	}
}
