/*
 * Shows one kind of company favourites in a paged list. kind picks the title, the request scene
 * and the reply class whose items fill FollowFavoriteNormmallAdapter; a tapped row opens its
 * detail screen. The branches in DoScene and AddRows must pair the same kind, because AddRows
 * casts the reply to the class that kind's scene yields.
 */
package com.galnovik.whh.my;

import android.os.Bundle;
import android.view.Window;

import com.galnovik.account.AccountManager;
import com.galnovik.model.MyfavoirteExpressItems;
import com.galnovik.model.MyfavoriteKtvItems;
import com.galnovik.model.MyfavoriteShoppintItems;
import com.galnovik.whh.BaseActivity;
import com.galnovik.whh.R;
import com.galnovik.whh.SearchType;

import java.util.ArrayList;

/**
 * 我的收藏 --- 娱乐休闲. MyfavoriteShoppingActivity (店铺) and MyfavoriteExpressActivity (生活便利)
 * are this screen for their own kind.
 */
public class MyFavoriteKtvActivity extends BaseActivity {
	/**
	 * The row in MyfavoriteActivity: 2 entertainment, 3 shopping, 5 life.
	 */
	int kind = 2;
	FollowFavoriteNormmallAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.myfavorite_hotel_layout);
		// With kind at 2 the title is 娱乐休闲; the other two titles go with 3 and 5.
		MyListHelper.InitTitle(this, kind == 2 ? "娱乐休闲" : kind == 3 ? "店铺" : "生活便利");
		adapter = new FollowFavoriteNormmallAdapter(this);
		new MyListHelper(this, getWindow().getDecorView(),
				R.id.my_hotel_pullDownListView, adapter) {
			@Override
			protected void DoScene(int page) {
				// The user id is parsed to int, as all three scenes take it.
				int userid = Integer.parseInt(AccountManager.getInstance().getUserid());
				if (kind == 2) {
					new DoMyfavoriteKtvScenes().doScene(this, userid, page);
				} else if (kind == 3) {
					new DoMyfavoriteShoppintScenes().doScene(this, userid, page);
				} else {
					new DoMyfavoriteExpressScenes().doScene(this, userid, page);
				}
			}

			@Override
			protected int AddRows(Object data) {
				ArrayList<MyfavoriteHotelItem> items;
				if (kind == 2) {
					items = ((MyfavoriteKtvItems) data).items;
				} else if (kind == 3) {
					items = ((MyfavoriteShoppintItems) data).items;
				} else {
					items = ((MyfavoirteExpressItems) data).items;
				}
				// Every reply class carries a list of MyfavoriteHotelItem, so one adapter serves
				// all three kinds.
				adapter.setdata(items);
				return items.size();
			}

			@Override
			protected void ClearRows() {
				adapter.Clear();
			}

			@Override
			protected void OnItemClick(int index) {
				MyfavoriteHotelItem item = adapter.list.get(index);
				// Shops open as category 8; entertainment and life rows mix several categories.
				MyListHelper.OpenDetail(MyFavoriteKtvActivity.this,
						kind == 3 ? SearchType.SHOPPING : item.type, item.id, item.name, item.parentTitle);
			}
		}.GetData();
	}
}
