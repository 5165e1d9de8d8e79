/*
 * Lists favourite news page by page. An inline MyRowAdapter shows title and time with a delete
 * button. An inline MyListHelper loads pages with DoMyNewsScenes and fills the adapter, and a tap
 * opens NewsInfoActivity for that article.
 */
package com.galnovik.whh.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.galnovik.account.AccountManager;
import com.galnovik.model.MyNewsItems;
import com.galnovik.whh.BaseActivity;
import com.galnovik.whh.R;
import com.galnovik.whh.news.NewsInfoActivity;

/**
 * 我的收藏 --- 新闻
 */
public class MyNewsActivity extends BaseActivity {
	MyRowAdapter<MyNewsItem> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_news_layout);
		MyListHelper.InitTitle(this, "新闻");
		adapter = new MyRowAdapter<MyNewsItem>(this, R.layout.my_news_item) {
			@Override
			protected void BindRow(View row, final MyNewsItem item) {
				SetText(row, R.id.myfavorite_news_item_title, item.title);
				SetText(row, R.id.myfavorite_news_item_on_time, item.ontime);
				row.findViewById(R.id.my_news_item_button).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								DeleteFav(item, item.type, Integer.parseInt(item.id));
							}
						});
			}
		};
		new MyListHelper(this, getWindow().getDecorView(),
				R.id.my_news_pullDownListView, adapter) {
			@Override
			protected void DoScene(int page) {
				// The user id is sent as text here; the other favourites screens parse it to int
				// first.
				new DoMyNewsScenes().doScene(this, AccountManager.getInstance()
						.getUserid(), page);
			}

			@Override
			protected int AddRows(Object data) {
				MyNewsItems newsItems = (MyNewsItems) data;
				adapter.setdata(newsItems.arrayList);
				// A page of fewer than 10 rows ends paging in MyListHelper.
				return newsItems.arrayList.size();
			}

			@Override
			protected void ClearRows() {
				adapter.Clear();
			}

			@Override
			protected void OnItemClick(int index) {
				MyNewsItem item = adapter.list.get(index);
				// type is passed as an int, and the title extra carries secTitle rather than
				// title.
				startActivity(new Intent(MyNewsActivity.this, NewsInfoActivity.class)
						.putExtra("id", item.id)
						.putExtra("type", Integer.parseInt(item.type))
						.putExtra("title", item.secTitle));
			}
		}.GetData();
	}
}
