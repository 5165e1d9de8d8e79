/*
 * Shows a bath centre's detail. init wires the views and starts doDetailLoad, whose callback fills
 * the page and stores detail. Until that reply, detail is null and the map and picture taps do
 * nothing. A failed load shows its message through LoadingHelper, and a retry there calls
 * OnRetryClick to load again. Booking and saving check the login at tap time and otherwise send
 * the user to LoginActivity.
 */
package com.galnovik.whh.entertainment.wash.details;

import android.content.Intent;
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
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.picture.flow.PictureViewActivity;
import com.galnovik.tools.Util;
import com.galnovik.ui.view.LoadingHelper;
import com.galnovik.ui.view.LoadingListener;
import com.galnovik.whh.BaseActivity;
import com.galnovik.whh.R;
import com.galnovik.whh.SearchType;
import com.galnovik.whh.map.WhhMapActivity;
import com.galnovik.whh.my.LoginActivity;
import com.galnovik.whh.remark.book.BookActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Detail screen for one bath centre (type 7), loaded by the String "id" extra; handles back, map,
 * call, picture, booking and saving.
 */
public class WashDescribActivity extends BaseActivity implements View.OnClickListener, LoadingListener{
	/**
	 * Starts as the launch intent but is overwritten by every outgoing intent in onClick, so the
	 * "id" extra is always read through getIntent().
	 */
	Intent intent;
	TextView title, phone, nextText, book, name, info, introduce;
	ImageView map, flow;
	ImageButton back, next;
	LinearLayout top;
	/**
	 * A new scene is made for each load, so a retry never reuses a finished request.
	 */
	GetCompanyDetailScene scene;
	/**
	 * Replaced by each successful load; it keeps its old value after a failure.
	 */
	GetCompanyDetailItem detail;

	TextView username, usertime, content, show;
	RatingBar star;
	ImageView userphoto;

	/**
	 * Shows the loading and error states inside prompt_linear; this activity is its retry
	 * listener.
	 */
	LoadingHelper loadingHelper;
	RelativeLayout relative;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ktv_info_layout);
		// titleInit runs first because init ends by starting the load.
		titleInit();
		init();
	}

	private void init() {
		loadingHelper = new LoadingHelper(this, findViewById(R.id.prompt_linear));
		loadingHelper.SetListener(this);
		intent = getIntent();

		flow = (ImageView) findViewById(R.id.viewFlow);
		flow.setOnClickListener(this);
		book = (TextView) findViewById(R.id.theme_book_btn);
		book.setOnClickListener(this);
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
		relative = (RelativeLayout) findViewById(R.id.relative);
		show = (TextView) findViewById(R.id.show);

		// The load starts only after every view the callback writes has been found.
		doDetailLoad();
	}

	private void titleInit() {
		title = (TextView) findViewById(R.id.top_title_textview);
		title.setText("洗浴中心");
		map = (ImageView) findViewById(R.id.top_title_image_map);
		// Made visible here, then isShowMapIcon may hide it again when there is no network.
		map.setVisibility(View.VISIBLE);
		map.setOnClickListener(this);
		top = (LinearLayout) findViewById(R.id.top_title_linear);
		top.setOnClickListener(this);
		back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		back.setOnClickListener(this);
		next = (ImageButton) findViewById(R.id.top_title_next_ibtn);
		next.setOnClickListener(this);
		nextText = (TextView) findViewById(R.id.top_title_next_text);
		nextText.setText("收藏");

		// Without a network this also makes the title bar unclickable, so its map case cannot
		// fire.
		isShowMapIcon(map, top);
	}

	private void doDetailLoad() {
		// The loading state replaces any error left from an earlier attempt.
		loadingHelper.ShowLoading();
		scene = new GetCompanyDetailScene();
		// The same String id extra later feeds booking and saving.
		scene.setId(getIntent().getStringExtra("id"));
		scene.doScene(callBack);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_title_back_ibtn:
			finish();
			break;
		case R.id.top_title_linear:
		case R.id.top_title_image_map:
			// detail is only set after a successful load.
			if (detail == null)
				return;
			intent = new Intent(this, WhhMapActivity.class);
			intent.putExtra("typeInfo", SearchType.WASH);
			intent.putExtra("latitude", detail.latitude);
			intent.putExtra("longitude", detail.longitude);
			intent.putExtra("titleInfo", detail.name);
			intent.putExtra("idInfo", detail.id);
			startActivity(intent);
			break;
		case R.id.theme_phone:
			// toString of the underlined text gives the plain number, since the <u> markup is not
			// part of the text.
			Util.AlterPhone(this, phone.getText().toString().trim());
			break;
		case R.id.viewFlow:
			if (detail == null)
				return;
			intent = new Intent(this, PictureViewActivity.class);
			// The full picture list goes to PictureViewActivity; the cover here is only its first
			// entry.
			intent.putStringArrayListExtra("pic", detail.picarray);
			startActivity(intent);
			break;
		case R.id.theme_book_btn:
			// A logged-out user gets a toast and the login screen, and must tap again after
			// logging in.
			if (AccountManager.getInstance().IsLogin()) {
				intent = new Intent(this, BookActivity.class);
				// 8 is BookActivity's bath booking type.
				intent.putExtra("TYPE", 8);
				// The integer form of the same id extra; for example, "12" becomes 12.
				intent.putExtra("ID", Integer.parseInt(getIntent().getStringExtra("id")));
				startActivity(intent);
			} else {
				Toast.makeText(this, R.string.No_Login_Book, Toast.LENGTH_SHORT).show();
				startActivity(new Intent(this, LoginActivity.class));
			}
			break;
		case R.id.top_title_next_ibtn:
			if (AccountManager.getInstance().IsLogin()) {
				// The save result is reported only by toast; on failure the server's text is shown
				// as it is.
				new PostSaveScene().doScene(new OnSceneCallBack() {
					@Override
					public void OnSuccess(Object result, NetSceneBase scene) {
						Toast.makeText(WashDescribActivity.this, R.string.Save_Success, Toast.LENGTH_SHORT).show();
					}
					@Override
					public void OnFailed(int errCode, String errInfo, NetSceneBase scene) {
						Toast.makeText(WashDescribActivity.this, errInfo, Toast.LENGTH_SHORT).show();
					}
				}, AccountManager.getInstance().getUserid(), getIntent().getStringExtra("id"), SearchType.WASH);
			} else {
				Toast.makeText(this, R.string.No_Login_Save, Toast.LENGTH_SHORT).show();
				startActivity(new Intent(this, LoginActivity.class));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void OnRetryClick() {
		doDetailLoad();
	}

	/**
	 * A field initializer, so it is set at construction, before onCreate calls doDetailLoad.
	 */
	OnSceneCallBack callBack = new OnSceneCallBack() {
		@Override
		public void OnSuccess(Object result, NetSceneBase scene) {
			// detail is stored before the views are filled, so map and picture taps work as soon
			// as this returns.
			detail = ((GetCompanyDetailItems) result).item;
			loadingHelper.Hide();

			name.setText(detail.name);
			// Wrapped in <u> so the number reads as a link; tapping it goes to Util.AlterPhone.
			phone.setText(Html.fromHtml("<u>" + detail.phone + "</u>"));
			introduce.setText(detail.introduce);
			info.setText(detail.address);

			// The book button shows only when isbook is exactly 1.
			if (detail.isbook == 1) {
				book.setVisibility(View.VISIBLE);
			} else {
				book.setVisibility(View.GONE);
			}

			// An empty username means there is no review to preview.
			if (!detail.username.isEmpty()) {
				relative.setVisibility(View.VISIBLE);
				show.setVisibility(View.GONE);
				username.setText(detail.username);
				usertime.setText(Util.convertTime(detail.time));
				content.setText(detail.comment);
				if (!detail.star.isEmpty()) {
					// Example: "4.5" gives a rating of 4.5; an empty star leaves the bar as it
					// was.
					star.setRating(Float.valueOf(detail.star));
				}
				ImageLoader.getInstance().displayImage(detail.photo, userphoto);
			} else {
				relative.setVisibility(View.GONE);
				show.setVisibility(View.VISIBLE);
			}

			// With no pictures, the image keeps whatever the layout gave it.
			if (detail.picarray.size() > 0) {
				ImageLoader.getInstance().displayImage(detail.picarray.get(0), flow);
			}
		}

		@Override
		public void OnFailed(int errCode, String errInfo, NetSceneBase scene) {
			// detail keeps its previous value, so after a success and a failed reload, the map and
			// picture taps still use the old detail.
			loadingHelper.ShowErrorInfo(GetErrorInfo(errCode, errInfo));
		}
	};

}
