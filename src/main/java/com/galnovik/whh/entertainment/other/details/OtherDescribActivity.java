/*
 * Shows the details of one place, whose id comes from the launching intent's "id" extra. init
 * starts a GetCompanyDetailScene whose callback fills the views and keeps the result in detail,
 * which the map, picture and title-bar handlers then read. LoadingHelper shows progress while the
 * request runs and its error text on failure, and OnRetryClick repeats the same request. The book
 * and save buttons first check the login state and open LoginActivity when no user is signed in.
 * titleInit must run before init, because init attaches a listener to the next button that
 * titleInit looks up.
 */
package com.galnovik.whh.entertainment.other.details;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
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

public class OtherDescribActivity extends BaseActivity implements OnClickListener, LoadingListener{
	
	TextView title;
	LinearLayout top;
	ImageButton back;
	ImageButton next;
	TextView nextText;
	Intent intent;
	ImageView map;
	
	LoadingHelper loadingHelper;
	
	/**
	 * Replaced by a new scene on each retry, while the shared callback handles every one of them.
	 */
	GetCompanyDetailScene scene;
	GetCompanyDetailItem detail;
	
	TextView name;
	TextView phone;
	TextView introduce;
	TextView info;
	TextView book;
	
	TextView username;
	TextView usertime;
	TextView content;
	
	RatingBar star;
	ImageView userphoto;
	
	ImageView flow;
	
	RelativeLayout relative;
	
	ImageView more;
	
	TextView show;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ktv_info_layout);
        titleInit();
        init();
    }
	
	/**
	 * The first request and every retry share this callback, so a retry that succeeds fills the
	 * same views again.
	 */
	OnSceneCallBack callBack = new  OnSceneCallBack() {

		@Override
		public void OnSuccess(Object data, NetSceneBase netScene) {
			// detail stays null until this first success. The click handlers that read it do nothing
			// till then.
			detail=((GetCompanyDetailItems)data).item;
			name.setText(detail.name);
			// Wrapped in <u> and parsed as HTML so the number shows underlined as a tap target.
			// The view text itself carries no tags, which lets the call dialog read it back.
			phone.setText(Html.fromHtml("<u>"+detail.phone+"</u>"));
			introduce.setText(detail.introduce);
			info.setText(detail.address);
			
			// Only the values 1 and 0 change the book button; any other value leaves it as the
			// layout set it.
			if(detail.isbook==1){
				book.setVisibility(View.VISIBLE);
			} else if(detail.isbook==0){
				book.setVisibility(View.GONE);
			}
			// A non-empty username means the reply carries a remark to show; its time is formatted
			// by Util.convertTime.
			if(!detail.username.isEmpty()){
				username.setText(detail.username);
				usertime.setText(Util.convertTime(detail.time));
				content.setText(detail.comment);
				// An empty star string keeps the bar's current rating. Otherwise the text is
				// parsed as a float, so "4.5" becomes rating 4.5.
				if(!detail.star.isEmpty()){
					star.setRating(Float.valueOf(detail.star));
				}
				ImageLoader.getInstance().displayImage(detail.photo, userphoto);
				
			} else {
				// No remark yet: hide the remark block and show the placeholder
				relative.setVisibility(View.GONE);
				show.setVisibility(View.VISIBLE);
				
			}
			   
			   // The loading prompt is hidden when the first picture finishes loading or fails to, or
			   // at once when there is none.
			   if (detail.picarray.isEmpty()) {
				   loadingHelper.Hide();
				   return;
			   }
			   // Only the first URL in picarray is shown here; the full list goes to the picture
			   // viewer on tap.
			   ImageLoader.getInstance().displayImage(detail.picarray.get(0), flow, new ImageLoadingListener() {
				   
				   @Override
				   public void onLoadingStarted(String imageUri, View view) {
					   
				   }

				   @Override
				   public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					   loadingHelper.Hide();
				   }

				   @Override
				   public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					   loadingHelper.Hide();
					   
				   }

				   @Override
				   public void onLoadingCancelled(String imageUri, View view) {
					   
				   }
			   });
			}

		@Override
		public void OnFailed(int status, String info, NetSceneBase netScene) {
			// GetErrorInfo turns the status and message into the text the prompt shows.
			loadingHelper.ShowErrorInfo(GetErrorInfo(status, info));
		}
	};
	
	private void init(){
		// Built over the prompt_linear view, with this activity as its listener for OnRetryClick.
		loadingHelper=new LoadingHelper(this,findViewById(R.id.prompt_linear));
		loadingHelper.SetListener(this);
		intent=getIntent();
		flow=(ImageView) findViewById(R.id.viewFlow);
		flow.setOnClickListener(this);
		book=(TextView) findViewById(R.id.theme_book_btn);
		name=(TextView) findViewById(R.id.theme_location);
		phone=(TextView) findViewById(R.id.theme_phone);
		phone.setOnClickListener(this);
		introduce=(TextView) findViewById(R.id.theme_introduce);
		info=(TextView) findViewById(R.id.theme_info);
		username= (TextView) findViewById(R.id.theme_remark_name);
		usertime= (TextView) findViewById(R.id.theme_remark_time);
		content=(TextView) findViewById(R.id.theme_remark_content);
		star=(RatingBar) findViewById(R.id.theme_remark_star);
		userphoto=(ImageView) findViewById(R.id.theme_remark_photo);
		more = (ImageView) findViewById(R.id.theme_remark_more);
		relative = (RelativeLayout) findViewById(R.id.relative);
		
		show = (TextView) findViewById(R.id.show);
		String id=intent.getStringExtra("id");
		// Loading is shown before the request starts, so the prompt covers the empty views until
		// the callback hides it.
		loadingHelper.ShowLoading();
		scene=new GetCompanyDetailScene();
    	scene.setId(id);
    	scene.doScene(callBack);
    	
    	// Booking sends TYPE 10 and the launch id. A user who is not logged in gets a toast and
    	// the login screen instead.
    	book.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				if(AccountManager.getInstance().IsLogin()){
					Intent intent=new Intent();
					Intent launchIntent=getIntent();
					intent.setClass(OtherDescribActivity.this, BookActivity.class);
					intent.putExtra("TYPE", 10);
					intent.putExtra("ID",launchIntent.getStringExtra("id"));
					startActivity(intent);
				} else {
					Toast.makeText(OtherDescribActivity.this, R.string.No_Login_Book, Toast.LENGTH_SHORT).show();
					startActivity(new Intent(OtherDescribActivity.this,LoginActivity.class));
				}
			}
    		
    	});
    	
    	// Replaces the activity listener set on next in titleInit, since a view keeps one click
    	// listener. Saving posts the user id, the place id and SearchType.ENTERTAINMENTOTHER.
    	next.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				if(AccountManager.getInstance().IsLogin()){
					PostSaveScene scene=new PostSaveScene();
					intent=getIntent();
					scene.doScene(new OnSceneCallBack() {
						
						@Override
						public void OnSuccess(Object data, NetSceneBase netScene) {
							Toast.makeText(OtherDescribActivity.this, R.string.Save_Success, Toast.LENGTH_SHORT).show();
						}
						
						@Override
						public void OnFailed(int status, String info, NetSceneBase netScene) {
							Toast.makeText(OtherDescribActivity.this, info, Toast.LENGTH_SHORT).show();
						}
					}, AccountManager.getInstance().getUserid(), intent.getStringExtra("id"), SearchType.ENTERTAINMENTOTHER);
				} else {
					Toast.makeText(OtherDescribActivity.this, R.string.No_Login_Save, Toast.LENGTH_SHORT).show();
					startActivity(new Intent(OtherDescribActivity.this, LoginActivity.class));
				}
			}
    		
    	});
	}
	
	/**
	 * Sets the title text, shows the map icon, makes the whole title bar and the back button
	 * clickable and sets the text beside the next button. isShowMapIcon then receives the map icon
	 * and the bar.
	 */
	private void titleInit(){
		title=(TextView) findViewById(R.id.top_title_textview);
		title.setText("其他");
		map=(ImageView) findViewById(R.id.top_title_image_map);
		map.setVisibility(View.VISIBLE);
		top=(LinearLayout) findViewById(R.id.top_title_linear);
		top.setOnClickListener(this);
		back=(ImageButton) findViewById(R.id.top_title_back_ibtn);
		back.setOnClickListener(this);
		next=(ImageButton) findViewById(R.id.top_title_next_ibtn);
		next.setOnClickListener(this);
		nextText=(TextView) findViewById(R.id.top_title_next_text);
		nextText.setText("收藏");
		
		isShowMapIcon(map, top);
	}
	
	@Override
	public void onClick(View v) {
		// Each case matches a view that uses this activity as its listener. The next button needs
		// no case here because init gives it its own listener.
		switch(v.getId()){
		case R.id.top_title_back_ibtn:
			finish();
			break;
		// The map icon and the title bar open the same map screen. Both read detail, so they do
		// nothing before the detail has loaded.
		case R.id.top_title_image_map:
			if (detail == null)
				return;
			intent=new Intent(this,WhhMapActivity.class);
			intent.putExtra("typeInfo", SearchType.ENTERTAINMENTOTHER);
			intent.putExtra("latitude", detail.latitude);
			intent.putExtra("longitude", detail.longitude);
			intent.putExtra("titleInfo", detail.name);
			intent.putExtra("idInfo", detail.id);
			startActivity(intent);
			break;
		case R.id.top_title_linear:
			if (detail == null)
				return;
			intent=new Intent(this,WhhMapActivity.class);
			intent.putExtra("typeInfo", SearchType.ENTERTAINMENTOTHER);
			intent.putExtra("latitude", detail.latitude);
			intent.putExtra("longitude", detail.longitude);
			intent.putExtra("titleInfo", detail.name);
			intent.putExtra("idInfo", detail.id);
			startActivity(intent);
			break;
		case R.id.viewFlow:
			if (detail == null)
				return;
			// Opens the picture viewer with every URL under "pic", not only the first one shown.
			intent=new Intent(this,PictureViewActivity.class);
			intent.putStringArrayListExtra("pic", detail.picarray);
			startActivity(intent);
			break;
		case R.id.theme_phone:
			// Asks for confirmation first. The positive button dials with ACTION_CALL, which
			// places the call at once rather than opening the dialer, and the negative button only
			// closes the dialog.
			new AlertDialog.Builder(this)  
			.setTitle("提示信息")  
			.setMessage("确定拨打电话吗？")  
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {  
			public void onClick(DialogInterface dialog, int which) { 
				// Reads the number back from the view and trims it, so a shown "12345" becomes the
				// URI "tel:12345".
				startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phone.getText().toString().trim())));
				
			}  
			})  
			.setNegativeButton("取消", new DialogInterface.OnClickListener() {  
			public void onClick(DialogInterface dialog, int which) { 
				
			}  
			}) 
			.show();
			break;
		}
	}

	@Override
	public void OnRetryClick() {
		// Repeats the request from init with a fresh scene and the same callback.
		loadingHelper.ShowLoading();
		String id=intent.getStringExtra("id");
		scene=new GetCompanyDetailScene();
    	scene.setId(id);
    	scene.doScene(callBack);
	}

}
