/*
 * Lists discount favourites page by page. An inline MyRowAdapter binds title, start and end times
 * with a delete button. An inline MyListHelper requests pages with DoMyFavorableScenes, appends
 * their rows and opens the tapped item's detail by its type. GetData starts page 1 once both are
 * built.
 */
package com.galnovik.whh.my;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.galnovik.account.AccountManager;
import com.galnovik.model.MyFavorableItems;
import com.galnovik.whh.BaseActivity;
import com.galnovik.whh.R;

/**
 * 我的收藏 --- buy优惠 (coupons, seckills and VIP cards)
 */
public class MyFavorableActivity extends BaseActivity {
	/**
	 * Kept in a field so the helper's callbacks reach the same adapter the list shows.
	 */
	MyRowAdapter<MyFavorableItem> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_favorable_layout);
		MyListHelper.InitTitle(this, "优惠");
		adapter = new MyRowAdapter<MyFavorableItem>(this, R.layout.myfavorable_item) {
			@Override
			protected void BindRow(View row, final MyFavorableItem item) {
				SetText(row, R.id.myfavorable_title, item.title);
				SetText(row, R.id.myfavorable_starttime, "开始:" + item.starttime);
				SetText(row, R.id.myfavorable_endime, "结束:" + item.endtime);
				row.findViewById(R.id.myfavorabel_item_button).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								DeleteFav(item, item.type, Integer.parseInt(item.id));
							}
						});
			}
		};
		new MyListHelper(this, getWindow().getDecorView(),
				R.id.my_favorable_pullDownListView, adapter) {
			@Override
			protected void DoScene(int page) {
				// The user id is parsed to int, as this scene takes it.
				new DoMyFavorableScenes().doScene(this, Integer.parseInt(AccountManager
						.getInstance().getUserid()), page);
			}

			@Override
			protected int AddRows(Object data) {
				MyFavorableItems favorableItems = (MyFavorableItems) data;
				adapter.setdata(favorableItems.arrayList);
				// The returned count drives paging: fewer than 10 rows ends it.
				return favorableItems.arrayList.size();
			}

			@Override
			protected void ClearRows() {
				adapter.Clear();
			}

			@Override
			protected void OnItemClick(int index) {
				MyFavorableItem item = adapter.list.get(index);
				// No category title is passed; a seckill (type 26) also gets isSeckill through
				// OpenDetail.
				MyListHelper.OpenDetail(MyFavorableActivity.this, item.type, item.id,
						item.title, null);
			}
		}.GetData();
	}
}
