/*
 * Shows search results in a list. onCreate runs titleInit before init, so the ishome extra is
 * already read when loading starts. The scene from CreateScene carries the query text, the type
 * and ishome. Each parsed TitleInfos batch arrives in OnDataReceived and is appended to the
 * adapter. Tapping a row opens a detail activity looked up in Util.activity, keyed by either the
 * item's type or its parent id.
 */
package com.galnovik.whh.search.details;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galnovik.normallist.NormalListScene;
import com.galnovik.normallist.NormalListView;
import com.galnovik.normallist.NormalListviewCallBack;
import com.galnovik.tools.Util;
import com.galnovik.whh.BaseActivity;
import com.galnovik.whh.R;
import com.galnovik.whh.SearchType;
import com.galnovik.whh.search.DoPostSearchScene;

public class SearchDiscribActivity extends BaseActivity implements View.OnClickListener,NormalListviewCallBack{
	int ishome; //判断是否为首页搜索
	
	NormalListView list;
	ImageButton back,search;
	TextView next,title;
	Intent intent;
	FollowTitleListAdapter adapter;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.taffic_bus_norefresh_layout);
		titleInit();
		init();
		
		 
 	}
	
	public void init()
	{
		adapter = new FollowTitleListAdapter(this);
		list = (NormalListView)findViewById(R.id.traffic_bus_norefresh_normallistview);
		list.SetCallBack(SearchDiscribActivity.this);
		list.SetAdapter(adapter);
		
		// Loading begins only after the callback and adapter are attached, so returned results
		// have a place to go.
		list.StartLoading();
	}

	public void titleInit() {
		// Defaults to 1 when the caller passes no "ishome" extra; the value is later handed to the
		// search scene.
		ishome = getIntent().getIntExtra("ishome", 1);
		title = (TextView) findViewById(R.id.top_title_textview);
		title.setText("查询列表");
		back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		back.setOnClickListener(SearchDiscribActivity.this);
		search = (ImageButton)findViewById(R.id.top_title_search_ibtn);
		search.setVisibility(View.GONE);
		next = (TextView) findViewById(R.id.top_title_search_text);
		next.setVisibility(View.GONE);
		
	}
	@Override
	public void onClick(View v) {
		// The back button is the only view registered with this listener, so any click here closes
		// the screen.
		this.finish();		
	}
	@Override
	public void OnItemClick(int position, Object obj) {
		TitleInfo item = (TitleInfo)obj;
		// A fresh intent is built on each tap, replacing whatever the shared field held, including
		// the launch intent stored by CreateScene.
		intent = new Intent();
		intent.putExtra("id", item.id);
		intent.putExtra("TYPE", item.type);
		intent.putExtra("TITLE", item.title);
		// Extra keys are case-sensitive, so "TITLE" carries the item title and "title" carries its
		// type title.
		intent.putExtra("title", item.type_title);
		// These parent categories pick the target activity by type instead of by parent id
		if(item.parentId.equals(SearchType.MARKET)||item.parentId.equals(SearchType.TRAFFIC)||
				item.parentId.equals("2"))
		{
			intent.setClass(SearchDiscribActivity.this, Util.activity.get(item.type));
			startActivity(intent);
		}
		else{
			intent.setClass(SearchDiscribActivity.this, Util.activity.get(item.parentId));
			startActivity(intent);
		}		
				
						
	}
	@Override
	public int OnDataReceived(Object arg) {		
		TitleInfos infos = (TitleInfos)arg;
		adapter.AddItems(infos.items);
		// Reports how many rows this batch added; an empty data array gives 0.
		return infos.items.size();
	}
	@Override
	public NormalListScene CreateScene() {
		intent = getIntent();
		final DoPostSearchScene scene = new DoPostSearchScene();
		// The query text and type come from the "s" and "type" extras of the launching intent.
		scene.SetParameter(intent.getStringExtra("s"), intent.getStringExtra("type"), ishome);		
		return scene;
	}

}
