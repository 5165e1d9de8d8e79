/*
 * Shows a no-title screen with a back button, a search button and a list whose adapter is built
 * with this activity and 9. Tapping a row opens BuildingLeaseActivity with that row's position as
 * the "type" extra. The search button opens SearchActivity. onCreate requests the no-title feature
 * and sets the layout before init looks up the views and wires the listeners.
 */
package com.galnovik.whh.market;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovik.whh.BaseActivity;
import com.galnovik.whh.R;
import com.galnovik.whh.market.buildinglease.BuildingLeaseActivity;
import com.galnovik.whh.my.MyListViewAdapter;
import com.galnovik.whh.search.SearchActivity;

public class MarketActivity extends BaseActivity
{
	TextView textView_title;// 标题
	ImageButton	button_back,button_search;
	ListView listView;
	MyListViewAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, so this call
		// must stay above the next line.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.marke_layout);
		init();
	}
	private void init(){
		listView = (ListView)findViewById(R.id.market_listview);
		button_back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		button_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		textView_title = (TextView) findViewById(R.id.top_title_textview);
		textView_title.setText("赶集");
		button_search = (ImageButton) findViewById(R.id.top_title_search_ibtn);
		button_search.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DoSearch();
			}
		});
		// The adapter is built before setListview because setListview attaches this field to the
		// list.
		adapter = new MyListViewAdapter(MarketActivity.this,9);
		setListview();
	}
	private void setListview(){
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row position becomes the "type" extra, so rows 0, 1 and 2 open the job,
				// building-lease and second-hand screens; any other position gets no titles there
				// and no posting screen.
				startActivity(new Intent().putExtra("type", position).setClass(MarketActivity.this, BuildingLeaseActivity.class));
			}
		});
	}
	
	/**执行搜索操作*/
	private void DoSearch(){
    	Intent intent=new Intent();
    	intent.setClass(this, SearchActivity.class);
    	// The extra is a String, so the receiver has to read it with getStringExtra.
    	intent.putExtra("intent", "69");
    	startActivity(intent);
    }

}
