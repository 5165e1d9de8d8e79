/*
 * Shows the detail page of one entry. onCreate sets the layout, then titleInit binds the title bar
 * and init binds the body and starts a GetCompanyDetailScene for the "id" extra of the launching
 * intent. The callback fills the views from the returned item, keeps it in detail for the map and
 * picture clicks, and hides the loading view. Booking and saving need a logged-in account and
 * otherwise open the login page. A failed load goes to ErrorAlert, and OnRetryClick sends the same
 * request again.
 */
package com.galnovik.whh.lifeservice.other.details;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galnovik.account.AccountManager;
import com.galnovik.logic.GetCompanyDetailScene;
import com.galnovik.logic.PostSaveScene;
import com.galnovik.model.GetCompanyDetailItem;
import com.galnovik.model.GetCompanyDetailItems;
import com.galnovik.tools.Util;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.picture.flow.PictureViewActivity;
import com.galnovik.ui.view.LoadingHelper;
import com.galnovik.ui.view.LoadingListener;
import com.galnovik.whh.BaseActivity;
import com.galnovik.whh.R;
import com.galnovik.whh.map.WhhMapActivity;
import com.galnovik.whh.my.LoginActivity;
import com.galnovik.whh.remark.book.BookActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

// 其它详细页面
public class OtherDescribActivity extends BaseActivity implements
		View.OnClickListener, LoadingListener {

	/**
	 * The request in flight; each load or retry replaces it with a new scene.
	 */
	GetCompanyDetailScene scene;
	GetCompanyDetailItem detail;// 保存数据
	LoadingHelper loadingHelper;
	ImageView flow;// 内容页幻灯片
	TextView title, introduce, phone, info, book, show;// 内容页标题、介绍、电话、地址
	/**
	 * Holds the launching intent until a map or picture click overwrites it with the intent it
	 * starts; the save click sets it back.
	 */
	Intent intent;// 意图对象
	RelativeLayout relative;
	ImageView map, more, userphoto; // 标题页地图图标、点评页更多图标、评论信息头像
	ImageButton back, next; // 标题页返回、收藏按钮
	TextView name, nextText;// 内容页名字、收藏文本
	LinearLayout title_linear;
	TextView username, usertime, content;// 评论信息用户名、评论时间、评论内容
	RatingBar star;// 评分

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ktv_info_layout);
		// titleInit must run before init, because init attaches a listener to next, which only
		// titleInit looks up.
		titleInit();
		init();
	}

	/**
	 * Handles the detail request started by init and by OnRetryClick.
	 */
	OnSceneCallBack callBack = new OnSceneCallBack() {

		@Override
		public void OnSuccess(Object result, NetSceneBase arg1) {
			// detail holds the loaded item. The map and picture clicks read their extras from it.
			detail = ((GetCompanyDetailItems) result).item;
			name.setText(detail.name);
			// The underline is markup only: fromHtml leaves the plain number as the text that the
			// call dialog later reads back.
			phone.setText(Html.fromHtml("<u>" + detail.phone + "</u>"));
			introduce.setText(detail.introduce);
			info.setText(detail.address);
			// The booking button appears only when isbook is 1.
			if (detail.isbook == 1) {
				book.setVisibility(View.VISIBLE);
			} else {
				book.setVisibility(View.GONE);
			}
			// An empty username means the item has no review, so the review block is hidden and
			// the show text takes its place.
			if (!detail.username.isEmpty()) {
				username.setText(detail.username);
				usertime.setText(Util.convertTime(detail.time));
				content.setText(detail.comment);
				// The rating is parsed only when non-empty, so an item without one leaves the bar
				// as the layout set it.
				if (!detail.star.isEmpty()) {
					star.setRating(Float.valueOf(detail.star));
				}
				ImageLoader.getInstance().displayImage(detail.photo, userphoto);
			} else {
				relative.setVisibility(View.GONE);
				show.setVisibility(View.VISIBLE);
			}
			// The loading view is hidden once the first picture has loaded or failed, or at once
			// when there is none.
			if (detail.picarray.isEmpty()) {
				loadingHelper.Hide();
				return;
			}
			// Only the first picture is shown here; the whole list goes to the picture viewer on
			// click.
			ImageLoader.getInstance().displayImage(detail.picarray.get(0), flow,
					new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}

						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason arg0) {
							// Failure also hides loading, so a picture that can't be fetched does
							// not leave the loading view up.
							loadingHelper.Hide();
						}

						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap arg0) {
							loadingHelper.Hide();
						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {
						}
					});

		}

		@Override
		public void OnFailed(int status, String errorinfo, NetSceneBase arg2) {
			ErrorAlert(status, errorinfo);
		}
	};

	@Override
	public void OnRetryClick() {
		// Shows the loading view again and sends a new request for the same id that init used.
		loadingHelper.ShowLoading();
		String id = intent.getStringExtra("id");
		scene = new GetCompanyDetailScene();
		scene.setId(id);
		scene.doScene(callBack);
	}

	private void init() {
		loadingHelper = new LoadingHelper(this, findViewById(R.id.prompt_linear));
		loadingHelper.SetListener(this);
		intent = getIntent();
		flow = (ImageView) findViewById(R.id.viewFlow);
		flow.setOnClickListener(this);
		book = (TextView) findViewById(R.id.theme_book_btn);
		name = (TextView) findViewById(R.id.theme_location);
		phone = (TextView) findViewById(R.id.theme_phone);
		phone.setOnClickListener(this);
		introduce = (TextView) findViewById(R.id.theme_introduce);
		info = (TextView) findViewById(R.id.theme_info);
		username = (TextView) findViewById(R.id.theme_remark_name);
		usertime = (TextView) findViewById(R.id.theme_remark_time);
		content = (TextView) findViewById(R.id.theme_remark_content);
		star = (RatingBar) findViewById(R.id.theme_remark_star);
		userphoto = (ImageView) findViewById(R.id.theme_remark_photo);
		more = (ImageView) findViewById(R.id.theme_remark_more);
		String id = intent.getStringExtra("id");
		relative = (RelativeLayout) findViewById(R.id.relative);
		show = (TextView) findViewById(R.id.show);
		// The loading view is shown before the request is sent; the success callback hides it.
		loadingHelper.ShowLoading();
		scene = new GetCompanyDetailScene();
		scene.setId(id);
		scene.doScene(callBack);
		// Booking passes TYPE 12 and the launching intent's id to BookActivity; without a login a
		// toast is shown and the login page opened instead.
		book.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (AccountManager.getInstance().IsLogin()) {
					Intent intent = new Intent();
					Intent intent_get = getIntent();
					intent.setClass(OtherDescribActivity.this, BookActivity.class);
					intent.putExtra("TYPE", 12);
					intent.putExtra("ID", intent_get.getStringExtra("id"));
					startActivity(intent);
				} else {
					Toast.makeText(OtherDescribActivity.this, R.string.No_Login_Book, Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(OtherDescribActivity.this, LoginActivity.class);
					startActivity(intent);
				}
			}
		});
		// This listener replaces the activity listener that titleInit set on next, so saving is
		// handled here rather than in onClick.
		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (AccountManager.getInstance().IsLogin()) {
					// Saves the entry for the current user id with item type "11"; success and
					// failure are both reported by toast.
					PostSaveScene save = new PostSaveScene();
					// Sets the field back to the launching intent, since a map or picture click
					// may have replaced it, before its id is read below.
					intent = getIntent();
					save.doScene(new OnSceneCallBack() {

						@Override
						public void OnSuccess(Object arg0, NetSceneBase arg1) {
							Toast.makeText(OtherDescribActivity.this, R.string.Save_Success, Toast.LENGTH_SHORT).show();
						}

						@Override
						public void OnFailed(int arg0, String arg1,
								NetSceneBase arg2) {
							Toast.makeText(OtherDescribActivity.this, arg1, Toast.LENGTH_SHORT).show();
						}
					}, AccountManager.getInstance().getUserid(),
							intent.getStringExtra("id"), "11");// 项目类型为：11
				} else {
					Toast.makeText(OtherDescribActivity.this, R.string.No_Login_Save, Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(OtherDescribActivity.this, LoginActivity.class);
					startActivity(intent);
				}
			}
		});
	}

	// 详细页的标题设置方法
	private void titleInit() {
		title = (TextView) findViewById(R.id.top_title_textview);
		title.setText("其他");
		map = (ImageView) findViewById(R.id.top_title_image_map);
		map.setVisibility(View.VISIBLE);
		title_linear = (LinearLayout) findViewById(R.id.top_title_linear);
		title_linear.setOnClickListener(this);
		back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		back.setOnClickListener(this);
		next = (ImageButton) findViewById(R.id.top_title_next_ibtn);
		next.setOnClickListener(this);
		nextText = (TextView) findViewById(R.id.top_title_next_text);
		nextText.setText("收藏");
		isShowMapIcon(map, title_linear);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.top_title_back_ibtn:
			finish();
			break;
		// The title bar and the map icon both open the map page with the same extras, once the
		// detail has loaded.
		case R.id.top_title_linear:		
			if (detail == null) {
				break;
			}
			intent = new Intent(OtherDescribActivity.this, WhhMapActivity.class);
			// 跳转至地图页面需携带参数
			intent.putExtra("typeInfo", "11");
			intent.putExtra("latitude", detail.latitude);
			intent.putExtra("longitude", detail.longitude);
			intent.putExtra("titleInfo", detail.name);
			intent.putExtra("idInfo", detail.id);
			startActivity(intent);
			break;
		case R.id.top_title_image_map:
			intent = new Intent(OtherDescribActivity.this, WhhMapActivity.class);
			// 跳转至地图页面需携带参数
			intent.putExtra("typeInfo", "11");
			intent.putExtra("latitude", detail.latitude);
			intent.putExtra("longitude", detail.longitude);
			intent.putExtra("titleInfo", detail.name);
			intent.putExtra("idInfo", detail.id);
			startActivity(intent);
			break;
		case R.id.viewFlow:
			// The picture viewer gets the whole picarray list, not only the first picture shown in
			// flow.
			if (detail == null) {
				break;
			}
			intent = new Intent(OtherDescribActivity.this,PictureViewActivity.class);
			intent.putStringArrayListExtra("pic", detail.picarray);
			startActivity(intent);
			break;
		case R.id.theme_phone:
			// Asks for confirmation, then starts ACTION_CALL with the trimmed phone text, which
			// places the call directly rather than opening the dialer.
			new AlertDialog.Builder(this).setTitle("提示信息")
					.setMessage("确定拨打电话吗？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							startActivity(new Intent(
									Intent.ACTION_CALL,
									Uri.parse("tel:"
											+ phone.getText()
											.toString().trim())));
						}
					})
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						// Cancel only dismisses the dialog.
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).show();
			break;
		default:
			break;
		}
	}
}
