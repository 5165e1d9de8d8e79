package com.galnovik.whh.traffic.longdistancebus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;
import com.galnovik.normallist.NormalListScene;
import com.galnovik.normallist.NormalListView;
import com.galnovik.normallist.NormalListviewCallBack;
import com.galnovik.whh.BaseActivity;
import com.galnovik.whh.R;
import com.galnovik.whh.search.SearchActivity;
import com.galnovik.whh.traffic.bus.BusInfo;
import com.galnovik.whh.traffic.bus.BusInfos;
import com.galnovik.whh.traffic.bus.DoGetBusScene;
import com.galnovik.whh.traffic.bus.FolloBusListAdapter;
import com.galnovik.whh.traffic.bus.details.BusDescribActivity;

/**
 * Paged list of long-distance bus lines: the bus lines of type 18, shown like the city buses.
 * A row opens the line's detail in BusDescribActivity.
 */
public class LongDistanceBusActivity extends BaseActivity implements View.OnClickListener,NormalListviewCallBack{

	TextView title;
	ImageView map;
	ImageButton back;
	ImageButton search;
	FolloBusListAdapter adapter;
	NormalListView list;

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
		title.setText("长途汽车");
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
		case R.id.top_title_search_ibtn:
			startActivity(new Intent(this, SearchActivity.class).putExtra("intent", "18"));
			break;
		}
	}

	@Override
	public void OnItemClick(int position,Object obj)
	{
		BusInfo tmpInfo = (BusInfo)obj;
		Intent intent = new Intent(this, BusDescribActivity.class);
		intent.putExtra("id", tmpInfo.id);
		intent.putExtra("TITLE", tmpInfo.busnum);
		startActivity(intent);
	}

	@Override
	public NormalListScene CreateScene() {
		// The city bus list scene, asking for type 18.
		return new DoGetBusScene() {
			@Override
			public void doScene(int pageindex) {
				targetUrl = UrlFactory.GetUrl("Data", "GetBus", "pageindex", pageindex+"", "type", "18");
				ThreadPoolUtils.execute(this);
			}
		};
	}

	@Override
	public int OnDataReceived(Object data)
	{
		BusInfos infos = (BusInfos)data;
		adapter.AddItems(infos.items);
		return infos.items.size();
	}
}
