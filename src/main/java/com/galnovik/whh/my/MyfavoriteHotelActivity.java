/*
 * Lists favourite hotels page by page. MyListHelper drives the loads, DoMyHotelScene fetches each
 * page, and rows go into a FollowFavoriteListAdaper. Clicking a row opens the hotel's detail under
 * SearchType.HOTEL, by its id, name and parent title.
 */
package com.galnovik.whh.my;

import android.os.Bundle;
import android.view.Window;

import com.galnovik.account.AccountManager;
import com.galnovik.model.MyfavoriteHotelItems;
import com.galnovik.whh.BaseActivity;
import com.galnovik.whh.R;
import com.galnovik.whh.SearchType;

/**
 * 我的收藏 --- 收藏的宾馆 (rows as in FavoriteRestaurantActivity)
 */
public class MyfavoriteHotelActivity extends BaseActivity {
	FollowFavoriteListAdaper adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.myfavorite_hotel_layout);
		MyListHelper.InitTitle(this, "宾馆");
		adapter = new FollowFavoriteListAdaper(this);
		new MyListHelper(this, getWindow().getDecorView(),
				R.id.my_hotel_pullDownListView, adapter) {
			@Override
			protected void DoScene(int page) {
				// The page comes first and the userid, parsed to int, second; a non-numeric stored
				// userid throws.
				new DoMyHotelScene().doScene(this, page, Integer
						.parseInt(AccountManager.getInstance().getUserid()));
			}

			@Override
			protected int AddRows(Object data) {
				MyfavoriteHotelItems hotelItems = (MyfavoriteHotelItems) data;
				adapter.additems(hotelItems.items);
				return hotelItems.items.size();
			}

			@Override
			protected void ClearRows() {
				adapter.Clear();
			}

			@Override
			protected void OnItemClick(int index) {
				// index is taken as a position in adapter.items.
				FavoriteRestaurantItem item = adapter.items.get(index);
				MyListHelper.OpenDetail(MyfavoriteHotelActivity.this, SearchType.HOTEL,
						item.id, item.name, item.parent_title);
			}
		}.GetData();
	}
}
