/*
 * Shows one venue's details, fetched with the id from the launching intent, and offers booking,
 * saving it, calling its number, opening its location on a map and viewing its pictures. onCreate
 * sets up the title bar before the body because init attaches a listener to next, which titleInit
 * looks up. The GetCompanyDetailScene request started in init reports to callBack, which fills the
 * views and stores detail. The map and picture actions read detail and do nothing until a load
 * succeeds. After a failure, the loading helper shows the error and OnRetryClick repeats the
 * request.
 */
package com.galnovik.whh.entertainment.wine.details;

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
import com.galnovik.whh.SearchType;
import com.galnovik.whh.map.WhhMapActivity;
import com.galnovik.whh.my.LoginActivity;
import com.galnovik.whh.remark.book.BookActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

public class WineDescribActivity extends BaseActivity implements View.OnClickListener, LoadingListener{
	Intent intent;
	TextView title, phone, nextText,book,name,info,introduce;
	ImageView map, more,flow;
	ImageButton back, next;
	LinearLayout top;
	GetCompanyDetailScene scene;
	/**
	 * Stays null until the first successful load, which is why each onClick branch that reads it
	 * checks for null first.
	 */
	GetCompanyDetailItem detail;
	
	TextView username,usertime,content,show;
	RatingBar star;
	ImageView userphoto;
	
	LoadingHelper loadingHelper;
	RelativeLayout relative;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ktv_info_layout);
		
		// Order matters: init calls setOnClickListener on next, which is only assigned inside
		// titleInit.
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
		name = (TextView) findViewById(R.id.theme_location);
		phone = (TextView) findViewById(R.id.theme_phone);
		phone.setOnClickListener(this);
		introduce = (TextView) findViewById(R.id.theme_introduce);
		info = (TextView) findViewById(R.id.theme_info);
		info.setOnClickListener(this);
		
		username = (TextView) findViewById(R.id.theme_remark_name);
		usertime  = (TextView) findViewById(R.id.theme_remark_time);
		content  = (TextView) findViewById(R.id.theme_remark_content);
		star  = (RatingBar) findViewById(R.id.theme_remark_star);
		userphoto  = (ImageView) findViewById(R.id.theme_remark_photo);
		more  = (ImageView) findViewById(R.id.theme_remark_more);
		
		relative = (RelativeLayout) findViewById(R.id.relative);
		show = (TextView) findViewById(R.id.show);
		
		// The same "id" extra is sent with the detail request, passed on as "ID" to booking and
		// sent as the item id when saving.
		String id = intent.getStringExtra("id");
		// The loading view stays up until the first picture finishes loading, or fails to, in the
		// success callback.
		loadingHelper.ShowLoading();
		scene = new GetCompanyDetailScene();
		scene.setId(id);
		scene.doScene(callBack);
		
		book.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
		
				// Booking needs a logged-in account; otherwise a toast appears and the login
				// screen opens instead of BookActivity.
				if(AccountManager.getInstance().IsLogin()){
				Intent bookIntent = new Intent();
				Intent intent = getIntent();
				bookIntent.setClass(WineDescribActivity.this, BookActivity.class);
				bookIntent.putExtra("TYPE",9);
				bookIntent.putExtra("ID", intent.getStringExtra("id"));
				startActivity(bookIntent);
				}else{
					Toast.makeText(WineDescribActivity.this, R.string.No_Login_Book, Toast.LENGTH_SHORT).show();	
					startActivity(new Intent(WineDescribActivity.this, LoginActivity.class));
				}
			}
		});
		
		// This anonymous listener replaces the activity that titleInit set on next, so saving is
		// handled here rather than in onClick. It needs a login and sends the user id, the venue
		// id and SearchType.WINE.
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(AccountManager.getInstance().IsLogin()){
					PostSaveScene saveScene = new PostSaveScene();
					// The field is re-read from getIntent because onClick may have replaced it
					// with a map or picture intent by now.
					intent = getIntent();
					saveScene.doScene(new OnSceneCallBack() {
						@Override
						public void OnSuccess(Object result, NetSceneBase scene) {
							Toast.makeText(WineDescribActivity.this, R.string.Save_Success,Toast.LENGTH_SHORT).show();
						}
						@Override
						public void OnFailed(int errCode, String errInfo, NetSceneBase scene) {
							// The failure toast shows the error text passed to OnFailed as is.
							Toast.makeText(WineDescribActivity.this, errInfo,Toast.LENGTH_SHORT).show();
						}
					}, AccountManager.getInstance().getUserid(),
						intent.getStringExtra("id"), SearchType.WINE);
				}else{
					Toast.makeText(WineDescribActivity.this, R.string.No_Login_Save, Toast.LENGTH_SHORT).show();	
					startActivity(new Intent(WineDescribActivity.this, LoginActivity.class));
				}
			}
		});
	}
	
	/**
	 * 初始化标题
	 */
	private void titleInit() {
		
		title = (TextView) findViewById(R.id.top_title_textview);
		title.setText("酒吧");
		
		map = (ImageView) findViewById(R.id.top_title_image_map);
		map.setVisibility(View.VISIBLE);
		top = (LinearLayout) findViewById(R.id.top_title_linear);
		top.setOnClickListener(this);
		back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		back.setOnClickListener(this);
		next = (ImageButton) findViewById(R.id.top_title_next_ibtn);
		next.setOnClickListener(this);
		nextText = (TextView) findViewById(R.id.top_title_next_text);
		nextText.setText("收藏");
		
		isShowMapIcon(map, top);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_title_back_ibtn:
			finish();
			break;

		// The title bar and the map icon open the same map; detail is only set after a successful
		// load, and before that they do nothing.
		case R.id.top_title_linear:
			if (detail == null)
				return;
			intent = new Intent(WineDescribActivity.this, WhhMapActivity.class);
			intent.putExtra("typeInfo", SearchType.WINE);
			intent.putExtra("latitude", detail.latitude);
			intent.putExtra("longitude", detail.longitude);
			intent.putExtra("titleInfo", detail.name);
			intent.putExtra("idInfo", detail.id);
			startActivity(intent);
			break;
		case R.id.top_title_image_map:
			if (detail == null)
				return;
			intent = new Intent(WineDescribActivity.this, WhhMapActivity.class);
			intent.putExtra("typeInfo", SearchType.WINE);
			intent.putExtra("latitude", detail.latitude);
			intent.putExtra("longitude", detail.longitude);
			intent.putExtra("titleInfo", detail.name);
			intent.putExtra("idInfo", detail.id);
			startActivity(intent);
			break;
			
		// The call asks for confirmation first and dials whatever the phone view shows, trimmed.
		// After a load, that is detail.phone with its underline markup already rendered away by
		// Html.fromHtml. Cancelling does nothing.
		case R.id.theme_phone:
			//电话拨打
			   new AlertDialog.Builder(this).setTitle("提示信息")
				.setMessage("确定拨打电话吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" 
							      + phone.getText().toString().trim())));
					}
				}).setNegativeButton("取消",new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
					}
				}).show();
			break;

		case R.id.viewFlow:
			if (detail == null)
				return;
			intent = new Intent(WineDescribActivity.this, PictureViewActivity.class);
			// The viewer gets the whole picarray list, although this screen only displays its
			// first entry.
			intent.putStringArrayListExtra("pic", detail.picarray);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void OnRetryClick() {
		loadingHelper.ShowLoading();
		String id = intent.getStringExtra("id");
		scene = new GetCompanyDetailScene();
		scene.setId(id);
		scene.doScene(callBack);
	}
	
	OnSceneCallBack callBack = new OnSceneCallBack() {
		@Override
		public void OnSuccess(Object result, NetSceneBase scene) {
			// The result is cast to GetCompanyDetailItems. Storing detail before filling the views
			// is what enables the map and picture clicks.
			detail = ((GetCompanyDetailItems) result).item;
			
			name.setText(detail.name);
			phone.setText(Html.fromHtml("<u>"+detail.phone+"</u>"));
			introduce.setText(detail.introduce);
			info.setText(detail.address);
			
			// The booking button appears only when isbook is exactly 1; 0 or any other value hides
			// it.
			if(detail.isbook==1){
				book.setVisibility(View.VISIBLE);
			}else{
				book.setVisibility(View.GONE);
			}
			
			// An empty username means there is no review to show: the review block is hidden and
			// the show placeholder appears instead. Otherwise the review's name, converted time,
			// text and photo are filled in.
			if(!detail.username.isEmpty()){
				username.setText(detail.username);
				usertime.setText(Util.convertTime(detail.time));
				content.setText(detail.comment);
				// The rating is parsed only when the string is non-empty, so "4.5" gives 4.5 stars
				// while an empty value leaves the bar as the layout set it.
				if(!detail.star.isEmpty()){
					star.setRating(Float.valueOf(detail.star));
				}
				ImageLoader.getInstance().displayImage(detail.photo, userphoto);
			}else{
				relative.setVisibility(View.GONE);
				show.setVisibility(View.VISIBLE);
			}
			
			// Only the first picture is shown; the loading view hides when it completes or fails, or
			// at once when there is none.
			if(detail.picarray.isEmpty()){
				loadingHelper.Hide();
				return;
			}
			ImageLoader.getInstance().displayImage(detail.picarray.get(0), flow,new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}
						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason arg0) {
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
		public void OnFailed(int errCode, String errInfo, NetSceneBase scene) {
			// 请求数据失败
			loadingHelper.ShowErrorInfo(GetErrorInfo(errCode, errInfo));
		}
	};

}
