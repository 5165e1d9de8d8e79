/*
 * Shows the current user's post counts per category in a list. GetData asks DoGetPostNumScene for
 * the counts of AccountManager's user id. OnSuccess puts four counts, in a fixed order, into the
 * adapter. Tapping a row opens MyAnnounceSecPublicActivity with the row position as "type". Coming
 * back from that screen fetches the counts again, so edits made there show up on return.
 */
package com.galnovik.whh.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galnovik.account.AccountManager;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.ui.view.LoadingHelper;
import com.galnovik.ui.view.LoadingListener;
import com.galnovik.whh.BaseActivity;
import com.galnovik.whh.R;

import java.util.ArrayList;

public class MyAnnounceActivity extends BaseActivity implements
		LoadingListener, OnSceneCallBack, View.OnClickListener {

	ImageButton button_back;
	ListView listView;
	MyListViewAdapter adapter;
	LoadingHelper helper;
	PostNumItems items;
	ArrayList<String> arrayList;
	Intent intent;
	TextView textView_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myannounce_layout);
		init();
	}

	private void init() {
		button_back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		button_back.setOnClickListener(this);
		textView_title = (TextView) findViewById(R.id.top_title_textview);
		textView_title.setText("我的发布");
		listView = (ListView) findViewById(R.id.myannounce_layout_listview);
		adapter = new MyListViewAdapter(this, 19);
		listView.setAdapter(adapter);
		helper = new LoadingHelper(this, findViewById(R.id.prompt_linear));
		// The prompt view starts hidden; OnRetryClick shows it in the loading state before
		// fetching again.
		helper.Hide();
		arrayList = new ArrayList<String>();
		SetListView();
		GetData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_title_back_ibtn:
			finish();
			break;
		}
	}

	private void SetListView() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				intent = new Intent();
				// The position is sent as a String; for example, tapping the third row sends "2".
				intent.putExtra("type", "" + position);

				intent.setClass(MyAnnounceActivity.this,
						MyAnnounceSecPublicActivity.class);
				startActivityForResult(intent, 0);
			}
		});
	}

	private void GetData() {
		new DoGetPostNumScene().doGetPostNum(this, AccountManager.getInstance().getUserid());
	}

	@Override
	public void OnFailed(int code, String msg, NetSceneBase scene) {
		// Code -2 is shown as a network hint; any other failure shows the message from the scene.
		if (code == -2) {
			ShowToast("请检查网络设置!");
		} else {
			ShowToast(msg);
		}
	}

	@Override
	public void OnSuccess(Object data, NetSceneBase scene) {
		items = (PostNumItems) data;
		// The list is cleared first so that each refresh replaces the four counts instead of
		// appending another four.
		if (arrayList.size() != 0) {
			arrayList.clear();
		}
		// The order appleJob, inviteJob, rent, second decides which row shows which count, and row
		// position is also the "type" sent on click.
		arrayList.add(items.appleJob);
		arrayList.add(items.inviteJob);
		arrayList.add(items.rent);
		arrayList.add(items.second);
		adapter.setFavNum(arrayList);
	}

	@Override
	public void OnRetryClick() {
		helper.ShowLoading();
		GetData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Counts are fetched again after any return, whatever the request or result code.
		GetData();
	}

	private void ShowToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
}
