/*
 * Shows the user's favourite categories with a count for each and opens the matching category
 * screen when a row is tapped. onCreate looks up the views, binds the adapter and row clicks, and
 * then requests the counts. OnSuccess rebuilds an eight-entry list in a fixed order and hands it
 * to the adapter. Row position N opens the screen at the same index, so that order and the click
 * switch must stay aligned. Each return from a category screen fetches the counts again, so
 * changes made there show up here.
 */
package com.galnovik.whh.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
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

public class MyfavoriteActivity extends BaseActivity implements
		OnSceneCallBack, LoadingListener {
	MyListViewAdapter adapter;
	private ListView listView;
	ArrayList<String> arrayList;
	MyFavNumItems items;
	/**
	 * One Intent is reused for every row click; setClass replaces its target each time.
	 */
	Intent intent = new Intent();
	private ImageButton button_back;
	private TextView textView_title;
	static public boolean myfavoisdelete ;

	LoadingHelper helper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mycenter_favorite_layout);
		find();
		setlistview();
		GetData();

	}

	private void find() {
		adapter = new MyListViewAdapter(this, 1);
		listView = (ListView) findViewById(R.id.mycenter_favorite_listview);
		button_back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		button_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		textView_title = (TextView) findViewById(R.id.top_title_textview);
		textView_title.setText("我的收藏");

		helper = new LoadingHelper(this,
				findViewById(R.id.prompt_linear));
		helper.SetListener(this);
		helper.Hide();
		arrayList = new ArrayList<String>();
	}

	private void setlistview() {
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions 0 to 7 follow the order of the counts built in OnSuccess; for example,
				// position 2 pairs with entertainmentNum and opens the KTV screen. Any other
				// position does nothing.
				switch (position) {
				case 0:
					intent.setClass(MyfavoriteActivity.this,
							FavoriteRestaurantActivity.class);
					// Every category uses request code 0; onActivityResult ignores the code and
					// the result and simply reloads.
					startActivityForResult(intent, 0);
					break;
				case 1:
					intent.setClass(MyfavoriteActivity.this,
							MyfavoriteHotelActivity.class);
					startActivityForResult(intent, 0);
					break;
				case 2:
					intent.setClass(MyfavoriteActivity.this,
							MyFavoriteKtvActivity.class);
					startActivityForResult(intent, 0);
					break;
				case 3:
					intent.setClass(MyfavoriteActivity.this,
							MyfavoriteShoppingActivity.class);
					startActivityForResult(intent, 0);
					break;
				case 4:
					intent.setClass(MyfavoriteActivity.this,
							MyTrafficActivity.class);
					startActivityForResult(intent, 0);
					break;
				case 5:
					intent.setClass(MyfavoriteActivity.this,
							MyfavoriteExpressActivity.class);
					startActivityForResult(intent, 0);
					break;
				case 6:
					intent.setClass(MyfavoriteActivity.this, MyNewsActivity.class);
					startActivityForResult(intent, 0);
					break;
				case 7 :
					intent.setClass(MyfavoriteActivity.this, MyFavorableActivity.class);
					startActivityForResult(intent, 0);
					break;
				default:
					break;
				}
			}
		});

	}

	private void GetData() {
		new DoGetMyFavNumScene().doGetFavNum(this, AccountManager.getInstance().getUserid());
	}

	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene) {
		// Status -2 is treated as a network problem; otherwise the server's message is shown.
		if (status == -2) {
			ShowToast("请检查网络设置!");
		} else {
			ShowToast(info);
		}
	}

	@Override
	public void OnSuccess(Object data, NetSceneBase netScene) {
		items = (MyFavNumItems) data;
		// The list is emptied first because each return from a category screen fetches again;
		// without this the second load would leave 16 entries and misalign rows and counts.
		if (arrayList.size() != 0) {
			arrayList.clear();
		}
		arrayList.add(items.item.restaurantNum);
		arrayList.add(items.item.hotelNum);
		arrayList.add(items.item.entertainmentNum);
		arrayList.add(items.item.shoppingNum);
		arrayList.add(items.item.trafficNum);
		arrayList.add(items.item.lifeNum);
		arrayList.add(items.item.newNum);
		arrayList.add(items.item.favorableNum);
		adapter.setFavNum(arrayList);
	}

	@Override
	public void OnRetryClick() {
		helper.ShowLoading();
		GetData();
	}

	 private void ShowToast(String s){
		 Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
	 }
	 
	 @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Counts are refreshed after any child screen returns, whatever its request or result
		// code.
		GetData();
	}
}
