/*
 * Lists the user's favourite transport entries, using MyListHelper for paging and a MyRowAdapter
 * built inline. Each row shows a name, a readable kind, a phone and an address, and its button
 * deletes the favourite through DeleteFav with the entry's type and id. Clicking a bus row opens
 * its detail; clicking any other row offers to call its phone number.
 */
package com.galnovik.whh.my;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.galnovik.account.AccountManager;
import com.galnovik.model.MyTrafficItems;
import com.galnovik.tools.Util;
import com.galnovik.whh.BaseActivity;
import com.galnovik.whh.R;
import com.galnovik.whh.SearchType;

/**
 * 我的收藏 --- 交通出行. A bus opens its line; taxis, long-distance buses and the rest dial their
 * number.
 */
public class MyTrafficActivity extends BaseActivity {
	MyRowAdapter<MyTrafficItem> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.myfavorite_traffic_layout);
		MyListHelper.InitTitle(this, "交通出行");
		adapter = new MyRowAdapter<MyTrafficItem>(this, R.layout.my_traffiic_tem) {
			@Override
			protected void BindRow(View row, final MyTrafficItem item) {
				SetText(row, R.id.mytraffic_text_title, item.name);
				// Maps the stored type to a label; any type other than bus, taxi or long-distance
				// bus reads 其他.
				SetText(row, R.id.mytraffic_text_type, SearchType.BUS.equals(item.type) ? "公交车"
						: SearchType.TAXI.equals(item.type) ? "出租车"
								: SearchType.LONGDISBUS.equals(item.type) ? "长途汽车" : "其他");
				SetText(row, R.id.my_traffic_phone, "电话:" + item.phone);
				SetText(row, R.id.my_traffic_address, "地址:" + item.address);
				// The listener is set again on every bind, so a recycled row deletes the item it
				// currently shows.
				row.findViewById(R.id.my_traffic_button).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								DeleteFav(item, item.type, item.id);
							}
						});
			}
		};
		new MyListHelper(this, getWindow().getDecorView(),
				R.id.my_traffic_pullDownListView, adapter) {
			@Override
			protected void DoScene(int page) {
				// The userid is parsed to int here, so a non-numeric stored value throws.
				new DoMyTrafficScenes().doScene(this, Integer.parseInt(AccountManager
						.getInstance().getUserid()), page);
			}

			@Override
			protected int AddRows(Object data) {
				MyTrafficItems trafficItems = (MyTrafficItems) data;
				adapter.setdata(trafficItems.items);
				return trafficItems.items.size();
			}

			@Override
			protected void ClearRows() {
				adapter.Clear();
			}

			@Override
			protected void OnItemClick(int index) {
				MyTrafficItem item = adapter.list.get(index);
				if (SearchType.BUS.equals(item.type)) {
					// The numeric id is passed as a string, and no parent title is given.
					MyListHelper.OpenDetail(MyTrafficActivity.this, item.type,
							"" + item.id, item.name, null);
				} else {
					Util.AlterPhone(MyTrafficActivity.this, item.phone);
				}
			}
		}.GetData();
	}
}
