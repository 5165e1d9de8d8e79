/*
 * Lets the user edit a text and post it with an image to one social platform. The "type" extra
 * picks the platform: 0 posts to Tencent, 1 to QZone, and any other value makes submit do nothing.
 * The text starts from a tag plus the "title" extra. Submit calls setShare, which posts only when
 * the platform is already authorized and otherwise calls Oauth. A successful authorization calls
 * setShare again, so posting follows straight on. Both flows share one progress dialog. Back,
 * whether the key or the button, closes the screen with a slide-down animation.
 */
package com.galnovik.whh.share;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galnovik.whh.BaseActivity;
import com.galnovik.whh.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMInfoAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.UMRichMedia;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socom.Log;

public class ShareActivity extends BaseActivity{
	Button button_submit;
	EditText editText; 
	ImageButton button_back;
	ImageView imageView;
	ProgressDialog dialog;
	String title;
	String imageUrl;
	String name;
	int chooseSns;
	int type;
	TextView textView_textNumber;
	TextView textView_title;
	
	
	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.share_layout);
		
		init();
	}
	private void init(){
		// Turns on the social SDK's logging.
		Log.LOG = true;	
		final Intent intent = getIntent();
		title = intent.getStringExtra("title");
		imageUrl = intent.getStringExtra("imageurl");
		type = intent.getIntExtra("type", 0);
		name = intent.getStringExtra("name");
		imageView = (ImageView) findViewById(R.id.share_imageview);
		// The same imageUrl is later attached to the post as image media.
		ImageLoader.getInstance().displayImage(imageUrl, imageView);
		editText = (EditText) findViewById(R.id.share_layout_edit);

		
		// Show the soft keyboard once the layout has settled
		Handler showKeyboradHandler = new Handler();
        // Runs 1000 ms later on the main thread, after requestFocus below has already run, so the
        // keyboard is requested on a field that has focus.
        showKeyboradHandler.postDelayed(new Runnable() {
            public void run() {
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                InputMethodManager inputManager = (InputMethodManager)editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);  
                inputManager.showSoftInput(editText, 0);                
            }
        },1000);
        
		if(name.equals("seckill")){
			editText.setText("#微黄骅#【"+title+"】");
		}else{
			editText.setText("#微黄骅#【"+title+"】");
		}
		editText.requestFocus();
		// Puts the cursor at the start of the prefilled text.
		editText.setSelection(0);
		
		textView_title = (TextView) findViewById(R.id.top_title_textview);
		textView_title.setText("分享");
		
		
		textView_textNumber = (TextView) findViewById(R.id.share_layout_textview_num);
		editText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
	
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
	
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Shows the current length against 50, for example "12/50" for 12 characters.
				// Nothing here enforces the limit. The text was set before this watcher was added,
				// so the counter first updates on the first edit.
				textView_textNumber.setText(editText.length()+"/50");
			}
		});
		
		button_back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		button_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				// Must follow finish() to replace the exit animation for this transition.
				overridePendingTransition(R.anim.sharelayout_no_anim, R.anim.sharelayout_down_out);
			}
		});
		
		button_submit = (Button) findViewById(R.id.share_btn_submit);
		button_submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(type == 0){					
					setShare(SHARE_MEDIA.TENCENT);
				}else if(type == 1){
					setShare(SHARE_MEDIA.QZONE);
				}
				
			}
		});
		
		
		dialog = new ProgressDialog(this);
		// The dialog cannot be cancelled by the user, so only the share and auth callbacks dismiss
		// it.
		dialog.setCancelable(false);
		dialog.setTitle("请稍后.....");
		
		
	}

	/**
	 * Created when the activity object is constructed, before onCreate; the same controller
	 * handles both posting and authorization.
	 */
	final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
	
	private void setShare(final SHARE_MEDIA sharePlatform){		

		// An unauthorized platform goes to Oauth, whose success callback calls back into this
		// method.
		if(UMInfoAgent.isOauthed(ShareActivity.this, sharePlatform)){
			final UMShareMsg shareMsg = new UMShareMsg();
			String content = editText.getText().toString();			
			UMRichMedia mMedia = new UMRichMedia(imageUrl,UMediaObject.MediaType.IMAGE);
			shareMsg.setMediaData(mMedia);					
			// The posted text is the edited content with a fixed site address appended.
			shareMsg.text = content+"http://www.share-site.example/";
			mController.postShare(this, sharePlatform, shareMsg,new SocializeListeners.SnsPostListener() {					
				@Override
				public void onStart() {					
					dialog.setMessage("分享中....");
					dialog.show();
				}						
				@Override
				public void onComplete(SHARE_MEDIA platform, int stCode,SocializeEntity entity) {
					dialog.dismiss();						
					// 200 shows success and closes; 5027 or 5028 offers re-authorization; 5004
					// shows an unknown-error toast. Any other code only dismisses the dialog.
					if (stCode == 200) {
						Toast.makeText(ShareActivity.this, "分享成功!", Toast.LENGTH_SHORT).show();
						finish();
					}else if(stCode == 5027 || stCode==5028){
						// Authorization expired: offer to authorize again
						AlertDialog.Builder alert = new AlertDialog.Builder(ShareActivity.this);
						alert.setTitle("提示!");
						alert.setMessage("此账号授权过期!是否再次授权?");
						// The positive slot only closes the alert; re-authorization is wired to
						// the negative slot below.
						alert.setPositiveButton("取消", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						});
						alert.setNegativeButton("确定", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Oauth(sharePlatform);
							}
						});
						alert.show();
					}else if(stCode == 5004){
						Toast.makeText(ShareActivity.this, "未知错误!", Toast.LENGTH_SHORT).show();
					}
				}
			});
	
			
		}else{
			Oauth(sharePlatform);
		}
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press is handled (repeat count 0), so holding Back does not repeat; other
		// keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.sharelayout_no_anim,
					R.anim.sharelayout_down_out);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	
	private void Oauth(final SHARE_MEDIA sharePlatform){
		
		mController.doOauthVerify(this, sharePlatform, new SocializeListeners.UMAuthListener() {
				
				@Override
				public void onError(SocializeException e,SHARE_MEDIA platform) {
					dialog.dismiss();
					Toast.makeText(ShareActivity.this, "授权失败!", Toast.LENGTH_SHORT).show();
				}								
				@Override
				public void onComplete(Bundle value,SHARE_MEDIA platform) {
					// Only a non-null result counts as success. It relabels the open dialog and
					// calls setShare, which now finds the platform authorized and posts.
					if(null != value){
						Toast.makeText(ShareActivity.this, "授权成功!", Toast.LENGTH_SHORT).show();	
						dialog.setMessage("分享中.....");
						setShare(platform);
					}
				}
				
				@Override
				public void onCancel(SHARE_MEDIA platform) {
					// On cancel the dialog shown in onStart is closed and nothing is posted.
					dialog.dismiss();
					android.util.Log.i("share_tag", "cancel");
				}
				
				@Override
				public void onStart(SHARE_MEDIA platform) {
					dialog.setMessage("授权中.....");
					dialog.show();
				}
			});
		}
}
