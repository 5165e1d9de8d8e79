/*
 * Lists bus routes page by page in a NormalListView and opens the detail screen for a tapped
 * route. BusActivity is the list's callback. CreateScene supplies a DoGetBusScene that fetches
 * pages. OnDataReceived appends each parsed BusInfos page to the FolloBusListAdapter. OnItemClick
 * turns the tapped BusInfo into an intent for BusDescribActivity. init runs after titleInit and
 * sets the callback and adapter on the list before calling StartLoading.
 */
package com.galnovik.whh.traffic.bus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovik.normallist.NormalListScene;
import com.galnovik.normallist.NormalListView;
import com.galnovik.normallist.NormalListviewCallBack;
import com.galnovik.whh.BaseActivity;
import com.galnovik.whh.R;
import com.galnovik.whh.SearchType;
import com.galnovik.whh.map.WhhMapActivity;
import com.galnovik.whh.search.SearchActivity;
import com.galnovik.whh.traffic.bus.details.BusDescribActivity;

public class BusActivity extends BaseActivity implements View.OnClickListener,NormalListviewCallBack{

	 TextView title;
	 ImageView map;
	 ImageButton back;
	 ImageButton search;
	 protected FolloBusListAdapter adapter;
	 protected NormalListView list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.taffic_bus_norefresh_layout);
		titleInit();
		init();
	}
	private void init()
	{
		adapter = new FolloBusListAdapter(this);
		list = (NormalListView) findViewById(R.id.traffic_bus_norefresh_normallistview);
		list.SetCallBack(this);
		list.SetAdapter(adapter);
		list.StartLoading();
	}
	
	private void titleInit() {
		title = (TextView) findViewById(R.id.top_title_textview);
		title.setText("公交车");
		map = (ImageView) findViewById(R.id.top_title_image_map);
		map.setVisibility(View.GONE);
		back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		back.setOnClickListener(this);
		search = (ImageButton) findViewById(R.id.top_title_search_ibtn);
		search.setOnClickListener(this);

	}

	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_title_back_ibtn:
			finish();
			break;
		case R.id.top_title_image_map:

			Intent i = new Intent(BusActivity.this, WhhMapActivity.class);
			i.putExtra("MapType", SearchType.BUS);
			startActivity(i);

			break;
		case R.id.top_title_search_ibtn:
			Intent intent = new Intent();
			intent.setClass(BusActivity.this, SearchActivity.class);
			intent.putExtra("intent", SearchType.BUS);
			startActivity(intent);
			break;
		}
	}
	@Override
	public void OnItemClick(int position,Object obj) 
	{
		// The tapped row's object is cast to BusInfo, the item type the adapter holds.
		BusInfo tmpInfo = (BusInfo)obj;
		String ti;
		Intent intent = new Intent();
		// Appends the word for "bus" unless busnum already contains it, so "5路" becomes "5路公交车"
		// while "机场公交车" stays as is; FolloBusListAdapter builds row titles by the same rule.
		if(tmpInfo.busnum.contains("公交车"))
		{
			ti = tmpInfo.busnum;
		}else
		{
			ti = tmpInfo.busnum+"公交车";
		}
		intent.setClass(BusActivity.this, BusDescribActivity.class);
		// Only the id and the built title go to the detail screen, which fetches the rest of the
		// route by that id.
		intent.putExtra("id", tmpInfo.id);
		intent.putExtra("TITLE", ti);
		startActivity(intent);
	}
	
	@Override
	public NormalListScene CreateScene() {
		return new DoGetBusScene();
	}
	@Override
	public int OnDataReceived(Object data) 
	{
		// Each page's routes are appended rather than replacing earlier ones, and the page's item
		// count is returned to the caller; an empty page returns 0.
		BusInfos infos = (BusInfos)data;
		adapter.AddItems(infos.items);
		return infos.items.size();
	}
}
