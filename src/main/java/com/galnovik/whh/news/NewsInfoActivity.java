/*
 * Shows one news article. It reads the article id from the starting intent, requests its detail
 * with NewsInfoScene, and on success fills the title, time, body, subtitle and first picture.
 * items stays null until that reply arrives, and the favorite, picture and share actions check it
 * before use. The favorite action sends FavAddScene for the logged-in user, and both scenes report
 * back through OnSuccess and OnFailed, which tell them apart by type. Sharing opens a bottom popup
 * whose button ids are also handled in onClick.
 */
package com.galnovik.whh.news;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galnovik.account.AccountManager;
import com.galnovik.logic.FavAddScene;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.picture.flow.PictureViewActivity;
import com.galnovik.tools.Util;
import com.galnovik.ui.view.LoadingHelper;
import com.galnovik.ui.view.LoadingListener;
import com.galnovik.whh.BaseActivity;
import com.galnovik.whh.R;
import com.galnovik.whh.my.LoginActivity;
import com.galnovik.whh.search.SearchActivity;
import com.galnovik.whh.share.ShareActivity;
import com.galnovik.whh.share.ShareWindows;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

public class NewsInfoActivity extends BaseActivity implements LoadingListener,
		OnSceneCallBack,View.OnClickListener {

	/**
	 * Article id sent to both scenes; it is set once in init.
	 */
	int id;
	/**
	 * Category handed on to the search screen; it defaults to 28 when the intent carries none.
	 */
	int type;
	LoadingHelper loadingHelper;

	ImageView newsImage;
	TextView titleView;
	TextView titleText;
	TextView timeView;
	TextView contentView;
	TextView textView_sectitle;
	
	ShareWindows shareWindows;
	NewsInfoScene infoScene;
	FavAddScene saveScene;
	LinearLayout layout_favorite;
	LinearLayout layout_share;
	ImageView goBack;
	ImageButton goSearch;
	Intent intent;


	/**
	 * Parsed detail reply; it is null until NewsInfoScene succeeds, and the click handlers rely on
	 * that to ignore early taps.
	 */
	GetNewsInfoItems items;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_info_layout);
		titleInit();
		init();
	}

	private void titleInit() {
		type = getIntent().getIntExtra("type", 28);
		titleText = (TextView) findViewById(R.id.top_title_textview);
		titleText.setText("新闻内容");
		goBack = (ImageView) findViewById(R.id.top_title_back_ibtn);
		goBack.setOnClickListener(this);
		goSearch = (ImageButton) findViewById(R.id.top_title_search_ibtn);
		goSearch.setOnClickListener(this);
		layout_favorite = (LinearLayout) findViewById(R.id.news_favorite_layout);
		layout_favorite.setOnClickListener(this);
		layout_share = (LinearLayout) findViewById(R.id.news_share_layout);
		layout_share.setOnClickListener(this);
		textView_sectitle=(TextView) findViewById(R.id.news_info_sectitle);
	}

	private void doInfoLoad() {
		// Shows the loading view, which hides on success or turns into the error view, whose retry
		// calls this method again.
		loadingHelper.ShowLoading();
		infoScene = new NewsInfoScene();
		infoScene.doScene(this, id + "");
	}

	/**
	 * Without a logged-in user id, this opens login instead of saving. The save sends
	 * items.item.type, so it does nothing until the detail has loaded.
	 */
	private void doFavLoad() {
		if (Util.IsEmpty(AccountManager.getInstance().getUserid())) {
			Toast.makeText(this, R.string.No_Login_Save, Toast.LENGTH_SHORT)
					.show();
			startActivity(new Intent(this, LoginActivity.class));
		} else if (items != null) {
			saveScene = new FavAddScene();
			saveScene.doScene(this, AccountManager.getInstance().getUserid(),
					id, items.item.type);
		}
	}

	private void init() {
		loadingHelper = new LoadingHelper(this, findViewById(R.id.prompt_linear));
		loadingHelper.SetListener(this);

		// The int extra "ID" comes from the news list. When it is absent (-1), the id is parsed
		// from the string extra "id", and Integer.valueOf throws if that extra is missing or not a
		// number.
		id = getIntent().getIntExtra("ID", -1);
		if (id == -1) {
			id = Integer.valueOf(getIntent().getStringExtra("id"));
		}
		
		newsImage = (ImageView) findViewById(R.id.news_info_image);
		newsImage.setOnClickListener(this);
		
		titleView = (TextView) findViewById(R.id.news_info_title);
		timeView = (TextView) findViewById(R.id.news_info_time);
		contentView = (TextView) findViewById(R.id.news_info_content);
		doInfoLoad();
		// The popup's Tencent, Sina and cancel button ids are handled in onClick below.
		shareWindows=new ShareWindows(this, this, 0);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId())	{
		case R.id.top_title_search_ibtn:
			// The category is passed as a string extra named "intent".
			startActivity(new Intent().putExtra("intent", "" + type).setClass(this, SearchActivity.class));
			break;
		case R.id.news_info_image:
			// Passes every image url of the article as "pic" to the picture viewer, once it has
			// loaded.
			if (items == null) {
				break;
			}
			intent=new Intent(this, PictureViewActivity.class);
			if(items.item.picArray!=null){
			intent.putStringArrayListExtra("pic", items.item.picArray);
			}
			startActivity(intent);
			break;
		case R.id.news_favorite_layout:
			doFavLoad();
			break;
		case R.id.news_share_layout:
			// Sharing needs the loaded title.
			if (items == null) {
				break;
			}
			shareWindows.showAtLocation((View) findViewById(R.id.news_info_layout),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.share_window_layout_tencent_btn:
			share(Tencent);
			break;
		case R.id.share_window_layout_sina_btn:
			share(Sina);
			break;
		case R.id.share_window_layout_cance_btn:
			// Dismissal waits 100 ms on a new Handler, which posts to the main thread's looper
			// because onClick runs there.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					shareWindows.dismiss();
				}
			}, 100);
			break;
		case R.id.top_title_back_ibtn:
			finish();
			break;
		}
	}

	final UMSocialService mController = UMServiceFactory.getUMSocialService(
			"com.umeng.share", RequestType.SOCIAL);

	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene) {
		// Both scene references are cleared, whichever request failed.
		infoScene = null;
		saveScene = null;
		// A failed detail load shows the error view with retry; a failed favorite only shows the
		// server's info text.
		if (netScene instanceof NewsInfoScene) {
			loadingHelper.ShowErrorInfo(GetErrorInfo(status, info));
		} else if (netScene instanceof FavAddScene) {
			Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void OnSuccess(Object data, NetSceneBase netScene) {
		if (netScene instanceof NewsInfoScene) {
			infoScene = null;
			items = (GetNewsInfoItems) data;
			// When item is null the loading view is never hidden, so the screen keeps showing it.
			if (items.item != null) {
				if ( items.item.picArray!=null &&items.item.picArray.size() > 0) {
					// Only the first picture is shown, and the listener's callbacks do nothing.
					ImageLoader.getInstance().displayImage(
							items.item.picArray.get(0), newsImage,
							new ImageLoadingListener() {

								@Override
								public void onLoadingStarted(String imageUri, View view) {

								}

								@Override
								public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

								}

								@Override
								public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

								}

								@Override
								public void onLoadingCancelled(String imageUri, View view) {

								}
							});
				}
				loadingHelper.Hide();

				if (!Util.IsEmpty(items.item.title)) {
					titleView.setText(Util.DBCtoSBC(items.item.title));
				}

				if (!Util.IsEmpty(items.item.on_time)) {
					timeView.setText("发布:" + items.item.on_time);
				}
				if (!Util.IsEmpty(items.item.detail)) {
					// detail is treated as HTML markup and rendered as styled text.
					contentView
							.setText(Html.fromHtml(items.item.detail));
				}

				// subtitle is set without an empty check, so a missing value shows as blank text.
				textView_sectitle.setText(items.item.subtitle);
			}
		} else if (netScene instanceof FavAddScene) {
			saveScene = null;
			Toast.makeText(this, R.string.Save_Success, Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void OnRetryClick() {
		doInfoLoad();
	}

	/**
	 * Share targets sent to ShareActivity as the int extra "type": 0 for Tencent, 1 for Sina.
	 */
	int Tencent = 0;
	int Sina = 1;

	private void share(int type) {
		// After 10 ms the popup is dismissed and ShareActivity opens with the title,
		// items.picString (the last picture url, or null), the type and the name "news". items is
		// non-null here because the share popup opens only after the detail has loaded.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				shareWindows.dismiss();
				startActivity(new Intent().putExtra("title",items.item.title)
						.putExtra("imageurl", items.picString).putExtra("type", type).putExtra("name", "news")
						.setClass(NewsInfoActivity.this, ShareActivity.class));
				overridePendingTransition(R.anim.sharelayout_down_in, R.anim.sharelayout_no_anim);
			}
		}, 10);
	}

}
