/*
 * Shows the traffic menu screen: a title bar whose back button closes the activity and whose
 * search button opens SearchActivity scoped to SearchType.TRAFFIC, above a list filled by
 * MyListViewAdapter. onCreate sets traffic_layout before titleInit, because every findViewById
 * call there needs that layout in place. titleInit also builds the list and then calls
 * setListView, so the row click handler is attached after the adapter is set. Tapping a row starts
 * one of four traffic screens chosen by the row's position.
 */
package com.galnovik.whh.traffic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovik.whh.BaseActivity;
import com.galnovik.whh.R;
import com.galnovik.whh.SearchType;
import com.galnovik.whh.map.WhhMapActivity;
import com.galnovik.whh.my.MyListViewAdapter;
import com.galnovik.whh.search.SearchActivity;
import com.galnovik.whh.traffic.bus.BusActivity;
import com.galnovik.whh.traffic.longdistancebus.LongDistanceBusActivity;
import com.galnovik.whh.traffic.other.OtherActivity;
import com.galnovik.whh.traffic.taxi.TaxiActivity;

public class TrafficActivity extends BaseActivity implements View.OnClickListener {
	TextView title;
	ImageView map;
	ImageButton back;
	ImageButton search;
	MyListViewAdapter adapter;
	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.traffic_layout);
		titleInit();
	}

	/**
	 * 标题初始化
	 */
	private void titleInit() {
		title = (TextView) findViewById(R.id.top_title_textview);
		title.setText("交通出行");
		map = (ImageView) findViewById(R.id.top_title_image_map);
		// The map icon is hidden on this screen.
		map.setVisibility(View.GONE);
		back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		back.setOnClickListener(this);
		search = (ImageButton) findViewById(R.id.top_title_search_ibtn);
		search.setOnClickListener(this);
		
		adapter = new MyListViewAdapter(this, 3);
		listView = (ListView) findViewById(R.id.traffic_listview);
		listView.setAdapter(adapter);
		setListView();

	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id, so one listener serves the title-bar buttons; an id
		// that matches no case does nothing.
		switch (v.getId()) {
		case R.id.top_title_back_ibtn:
			finish();
			break;
		case R.id.top_title_image_map:

			Intent i = new Intent(TrafficActivity.this, WhhMapActivity.class);
			i.putExtra("MapType", SearchType.TRAFFIC);
			startActivity(i);

			break;
		case R.id.top_title_search_ibtn:
			Intent intent = new Intent();
			intent.setClass(TrafficActivity.this, SearchActivity.class);
			// The search screen gets its scope under the extra key "intent", whereas the map case
			// uses "MapType", so the two keys are not interchangeable.
			intent.putExtra("intent", SearchType.TRAFFIC);
			startActivity(intent);
			break;
		}
	}

	private void setListView() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Row positions map in order to the bus (0), taxi (1), long-distance bus (2) and
				// other (3) screens; a position outside 0 to 3 starts nothing, so a row added to
				// the adapter needs a matching case here.
				switch (position) {
				case 0:
					startActivity(new Intent().setClass(TrafficActivity.this,BusActivity.class));
					
					break;
				case 1:
					
					startActivity(new Intent().setClass(TrafficActivity.this,TaxiActivity.class));

					break;
				case 2:
					startActivity(new Intent().setClass(TrafficActivity.this,LongDistanceBusActivity.class));
					
					break;
				case 3:
					
					startActivity(new Intent().setClass(TrafficActivity.this,OtherActivity.class));
					break;
				default:
					break;
				}

			}
		});
	}
}
