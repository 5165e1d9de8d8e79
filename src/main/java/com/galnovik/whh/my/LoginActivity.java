/*
 * Login screen that signs a user in by account and password, through an SnsHelper OAuth login, or
 * straight after registration. onClick either checks the text fields and calls login(), or starts
 * OAuth once the network is available. login() runs DoLoginScene, and OAuth success runs
 * DoSnSLoginScene. Both scenes report back to OnSuccess and OnFailed, which branch on the scene's
 * class. On success the user data goes into AccountManager, RESULT_OK is set and the screen closes
 * with a slide-down animation.
 */
package com.galnovik.whh.my;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galnovik.account.AccountManager;
import com.galnovik.model.LoginItems;
import com.galnovik.model.SnsLoginItems;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.sns.SnsHelper;
import com.galnovik.sns.SnsLoginCallBack;
import com.galnovik.tools.Util;
import com.galnovik.whh.BaseActivity;
import com.galnovik.whh.MainActivity;
import com.galnovik.whh.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class LoginActivity extends BaseActivity implements
		View.OnClickListener, SnsLoginCallBack, OnSceneCallBack {
	/**
	 * Credentials taken from the edit texts or from the registration result; login() sends these
	 * fields, not the current field text.
	 */
	public String username, pwd;
	private Button buttonLogin, button_register, buttonLogin_sina,
			buttonLogin_qq;
	private EditText editText_account, editText_password;
	ProgressDialog dialog;
	private ImageButton button_back;
	private TextView textView_toptitle;
	ImageView imageView_qq, imageView_qzone;
	BaseActivity root;
	/**
	 * Created only when an OAuth login succeeds, and dismissed in the DoSnSLoginScene branches of
	 * OnSuccess and OnFailed.
	 */
	ProgressDialog snsDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login);
		find();
	}

	private void find() {
		buttonLogin = (Button) findViewById(R.id.mylogin_button_log);
		buttonLogin.setOnClickListener(this);
		editText_account = (EditText) findViewById(R.id.mylogin_edit1);
		editText_password = (EditText) findViewById(R.id.mylogin_edit2);

		buttonLogin_qq = (Button) findViewById(R.id.mylogin_button_log_qq);
		buttonLogin_qq.setOnClickListener(this);
		buttonLogin_sina = (Button) findViewById(R.id.mylogin_button_log_sina);
		buttonLogin_sina.setOnClickListener(this);

		button_register = (Button) findViewById(R.id.mylogin_register);
		button_register.setOnClickListener(this);
		textView_toptitle = (TextView) findViewById(R.id.top_title_textview);
		textView_toptitle.setText("登录");

		button_back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		button_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LoginActivity.this.finish();
				overridePendingTransition(R.anim.sharelayout_no_anim,
						R.anim.sharelayout_down_out);

			}
		});
		// Created once here and reused by every call to login().
		dialog = new ProgressDialog(this);
		imageView_qq =(ImageView) findViewById(R.id.login_qq_img);
		imageView_qzone =(ImageView) findViewById(R.id.login_qzon_img);
		// On screens where Util.isBestHigh is true, both icons are set to 48 by 48 pixels, and the
		// same LayoutParams object is applied to both views.
		if(Util.isBestHigh(this)){
		     ViewGroup.LayoutParams layoutParams= imageView_qq.getLayoutParams();
		     layoutParams.width=48;
		     layoutParams.height=48;
		     imageView_qq.setLayoutParams(layoutParams);
		     imageView_qzone.setLayoutParams(layoutParams);
		}
	}

	/**
	 * The dialog stays up until the DoLoginScene branch of OnSuccess or OnFailed dismisses it.
	 */
	private void login() {
		dialog.setTitle("登录中......");
		dialog.setMessage("请稍后......");
		dialog.show();
		new DoLoginScene().doScene(this, username, pwd);
	}

	/**
	 * Passes this activity as the SnsLoginCallBack, so the outcome arrives in
	 * OnSuccess(SHARE_MEDIA, String[]) or OnFail.
	 */
	private void DoOAuth(SHARE_MEDIA plantform) {
		new SnsHelper().DoSnsLogin(this, plantform, this);
	}

	@Override
	public void OnSuccess(SHARE_MEDIA platform, String[] snsMsg) {
		// snsMsg is read as uid, display name and numeric type, in that order; a non-numeric third
		// entry makes parseInt throw NumberFormatException.
		uid = snsMsg[0];
		snsName = snsMsg[1];
		Type = Integer.parseInt(snsMsg[2]);
		// A type of 0 is sent as 3; for example "0" becomes 3, while "1" stays 1.
		if (Type == 0)
			Type = 3;
		// The picture is always sent empty here, so OnSuccess falls back to this empty value when
		// the server returns no pic.
		snsPic = "";
		snsDialog = new ProgressDialog(this);
		snsDialog.setTitle("请稍后......");
		snsDialog.setMessage("正在登录中......");
		snsDialog.show();
		new DoSnSLoginScene().doScene(this, Type, uid, snsName, snsPic);
	}

	@Override
	public void OnFail(SHARE_MEDIA platform, String[] snsMsg,
			SnsHelper.LoginErrorType errortype) {
		// Each known error type shows its own toast; any other type shows nothing.
		if (errortype == SnsHelper.LoginErrorType.OauthVerifyError) {
			Toast.makeText(this, "授权失败!", Toast.LENGTH_SHORT).show();
		} else if (errortype == SnsHelper.LoginErrorType.LoginError) {
			Toast.makeText(this, "登录失败!", Toast.LENGTH_SHORT).show();
		} else if (errortype == SnsHelper.LoginErrorType.LoginNetError) {
			Toast.makeText(this, "请检查网络设置!", Toast.LENGTH_SHORT).show();
		} else if (errortype == SnsHelper.LoginErrorType.GetInfoError) {
			Toast.makeText(this, "获取用户信息失败!", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void OnFailed(int code, String msg, NetSceneBase scene) {
		// For SNS login the server message is shown and the SNS dialog is closed.
		if (scene instanceof DoSnSLoginScene) {
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
			snsDialog.dismiss();
		}
		if (scene instanceof DoLoginScene) {
			dialog.dismiss();
			// Code -2 is treated as a network problem; any other failure shows the static
			// LoginItems.mistake text rather than msg.
			if (code == -2) {
				Toast.makeText(this, "请检查网络设置", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, LoginItems.mistake, Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	@Override
	public void OnSuccess(Object data, NetSceneBase scene) {
		// Set before either branch, so the personal center reloads after any successful login.
		MycenterView.isforceload = true;
		if (scene instanceof DoSnSLoginScene) {
			SnsLoginItems snsloginItems = (SnsLoginItems) data;
			String userpic=snsloginItems.item.pic;
			// The server's picture is preferred, and the locally kept snsPic is used only when it
			// is empty.
			if(Util.IsEmpty(userpic)){
				userpic=snsPic;
			}
			// The numeric userid is turned into a String by concatenating it with "".
			AccountManager.getInstance().SetInfo(snsloginItems.item.username,
					"" + snsloginItems.item.userid,
					snsloginItems.item.nickname, userpic,
					snsloginItems.item.sex, snsloginItems.item.qq,
					snsloginItems.item.PhoneNum);
			AccountManager.getInstance().setNickname(
					snsloginItems.item.nickname);
			MainActivity.textView.setText("个人中心");
			// RESULT_OK tells the activity that started this screen that the login succeeded.
			setResult(RESULT_OK);
			snsDialog.dismiss();
			finish();
			overridePendingTransition(R.anim.sharelayout_no_anim,
					R.anim.sharelayout_down_out);
		}
		if (scene instanceof DoLoginScene) {
			dialog.dismiss();
			LoginItems loginItems = (LoginItems) data;
			AccountManager.getInstance().SetInfo(loginItems.item.username,
					loginItems.item.useridStr, loginItems.item.nickname,
					loginItems.item.icon_url, loginItems.item.sex,
					loginItems.item.qq, loginItems.item.PhoneNum);
			AccountManager.getInstance().setNickname(
					loginItems.item.nickname);
			MainActivity.textView.setText("个人中心");
			setResult(RESULT_OK);
			finish();
			overridePendingTransition(R.anim.sharelayout_no_anim,
					R.anim.sharelayout_down_out);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from RegisterActivity, started with request code 0, is handled:
		// the "name" and "password" extras fill the fields and login starts at once.
		if (resultCode == RESULT_OK && requestCode == 0) {
			username = data.getStringExtra("name");
			editText_account.setText(username);
			pwd = data.getStringExtra("password");
			editText_password.setText(pwd);
			login();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mylogin_button_log:
			username = editText_account.getText().toString();
			pwd = editText_password.getText().toString();
			// The username is checked before the password, so only the first missing value is
			// reported.
			if (username.isEmpty()) {
				Toast.makeText(this, "请输入用户名", Toast.LENGTH_SHORT).show();
			} else if (pwd.isEmpty()) {
				Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
			} else {
				login();
			}
			break;
		case R.id.mylogin_register:
			Intent intent = new Intent();
			intent.setClass(this, RegisterActivity.class);
			startActivityForResult(intent, 0);
			break;
		case R.id.mylogin_button_log_qq:
			// OAuth starts only when the network is available; otherwise the check_network_first
			// string is shown.
			if (new MyCenterCommonMethod().netIsAvailable(this)) {
				DoOAuth(SHARE_MEDIA.TENCENT);
			} else {
				Toast.makeText(this, R.string.check_network_first,
						Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.mylogin_button_log_sina:
			if (new MyCenterCommonMethod().netIsAvailable(this)) {
				DoOAuth(SHARE_MEDIA.QZONE);
			} else {
				Toast.makeText(this, R.string.check_network_first,
						Toast.LENGTH_SHORT).show();
			}

			break;
		}
	}

	/**
	 * SNS login values are kept in fields between the OAuth callback and the scene call.
	 */
	int Type;
	String uid;
	String snsName;
	String snsPic;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean ret = true;
		// The first back press closes the screen with the same animation as the back button and
		// consumes the event; repeats and other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.sharelayout_no_anim,
					R.anim.sharelayout_down_out);

		} else {
			ret = super.onKeyDown(keyCode, event);
		}

		return ret;
	}

}
