/*
 * Shows the life-services menu: a title bar with back, map and search buttons above a list backed
 * by MyListViewAdapter. Tapping row 0, 1 or 2 opens the post, hospital or other screen. The map
 * and search actions pass comma-separated type-code strings to the screen they open. Codes 9 and
 * 10 match ThemeType.POST and ThemeType.HOSPITAL.
 */
package com.galnovik.whh.lifeservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovik.whh.BaseActivity;
import com.galnovik.whh.R;
import com.galnovik.whh.lifeservice.hospital.HospitalActivity;
import com.galnovik.whh.lifeservice.other.OtherActivity;
import com.galnovik.whh.lifeservice.post.PostActivity;
import com.galnovik.whh.map.WhhMapActivity;
import com.galnovik.whh.my.MyListViewAdapter;
import com.galnovik.whh.search.SearchActivity;

public class LifeServiceActivity extends BaseActivity implements View.OnClickListener {
	TextView title;
	LinearLayout top;
	ImageView map;
	ImageButton back, search;
	View gone;
	ListView listView;
	MyListViewAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.entertainment_layout);

		titleInit();
		init();

	}

	/**
	 * Has no body; all view setup happens in titleInit.
	 */
	private void init() {}

	private void titleInit() {
		title = (TextView) findViewById(R.id.top_title_textview);
		title.setText("生活");
		top = (LinearLayout) findViewById(R.id.top_title_linear);
		top.setOnClickListener(this);
		map = (ImageView) findViewById(R.id.top_title_image_map);
		map.setVisibility(View.VISIBLE);

		back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		back.setOnClickListener(this);

		search = (ImageButton) findViewById(R.id.top_title_search_ibtn);
		search.setOnClickListener(this);
		adapter = new MyListViewAdapter(this, 4);
		listView = (ListView) findViewById(R.id.entertainment_listview);
		listView.setAdapter(adapter);
		// Adds the row click handling once the list and its adapter are in place.
		setListView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_title_back_ibtn:
			finish();
			break;
		// Tapping anywhere on the title bar opens the map with codes "9,10,20,11".
		case R.id.top_title_linear:
			Intent intent = new Intent(this, WhhMapActivity.class);
			intent.putExtra("MapType", "9,10,20,11");
			startActivity(intent);
			break;
		case R.id.top_title_image_map:
			Intent intent1 = new Intent(LifeServiceActivity.this, WhhMapActivity.class);
			// This case sends the same codes without 11.
			intent1.putExtra("MapType", "9,10,20");
			startActivity(intent1);
			break;
		case R.id.top_title_search_ibtn:
			Intent intent2 = new Intent();
			intent2.setClass(LifeServiceActivity.this, SearchActivity.class);
			// The search screen gets its codes under the key "intent", not "MapType".
			intent2.putExtra("intent", "9,10,11");
			startActivity(intent2);
			break;
		default:
			break;
		}
	}

	private void setListView() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

				// arg2 is the row position. Rows past 2 do nothing.
				switch (arg2) {
				case 0:
					startActivity(new Intent().setClass(LifeServiceActivity.this, PostActivity.class));
					break;
				case 1:
					startActivity(new Intent().setClass(LifeServiceActivity.this, HospitalActivity.class));
					break;
				case 2:
					startActivity(new Intent().setClass(LifeServiceActivity.this, OtherActivity.class));
					break;
				default:
					break;


				}
			}
		});
	}

}
