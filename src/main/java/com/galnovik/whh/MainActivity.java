/*
 * Hosts the main tabbed screen. onCreate builds the MainTabbar and starts JPush. It labels the
 * my-tab by whether AccountManager holds a user id, shows HOME, and forwards a non-empty pushed
 * "msg" extra to MsgShowActivity. It then starts a Umeng update check. The tab bar calls back
 * through MainIntentInterface to open LoginActivity for a result. onActivityResult then updates
 * the label, or re-enters the MY tab while the static isrefresh flag is set. Back asks for
 * confirmation before closing.
 */
package com.galnovik.whh;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.galnovik.account.AccountManager;
import com.galnovik.tools.Util;
import com.galnovik.whh.msgpush.MsgShowActivity;
import com.galnovik.whh.my.LoginActivity;
import com.galnovik.whh.my.MycenterView;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

public class MainActivity extends BaseActivity implements MainIntentInterface {
	MainTabbar tabbar;
	ImageView imageView_center_btn;
	/**
	 * Static, so the label outlives this instance; init reassigns it on each creation.
	 */
	public static TextView textView;
	public final int HOME = 0;
	public final int NEWS = 1;
	public final int PREFERENTIAL = 2;
	public final int MY = 3;
	Intent intent;
	MycenterView mycenterView;
	/**
	 * Request code for the login screen. Its value 1 matches NEWS, but the two are used for
	 * different things.
	 */
	public final int LOGIN_START = 1;
	String msg = "";
	/**
	 * Read and reset only for request codes 110, 220 and 330. While it is false, those results
	 * change nothing.
	 */
	public static boolean isrefresh;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_layout);
		// Must exist before init, which registers the callback and switches tabs on it.
		tabbar = new MainTabbar(this);
		// 设置开启日志,发布时请关闭日志
        JPushInterface.setDebugMode(true); 
        // 初始化推送
        JPushInterface.init(this);    
		init();
		//app升级
		updateApp();
	}

	ImageView imageView;

	private void init() {
		textView = (TextView) findViewById(R.id.main_my_text);
		// Lets the tab bar reach Intent(type) below to open the login screen.
		tabbar.setInterface(this);
		GoToView(HOME);
	    if(!Util.IsEmpty(AccountManager.getInstance().getUserid())){//登录成功
	    	textView.setText("个人中心");
	    }else{
	    	textView.setText("登录");
	    }
	    // An empty msg opens nothing. A non-empty one opens MsgShowActivity on top of this screen.
	    if(!Util.IsEmpty(this.getIntent().getExtras().getString("msg"))){
	    	msg = this.getIntent().getExtras().getString("msg");
			intent = new Intent(MainActivity.this, MsgShowActivity.class);
			intent.putExtra("msg", msg);
			startActivity(intent);
	    }
	}

	public void GoToView(int index) {
		tabbar.switchTab(index);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// On cancel, the tab bar's type is the tab that is showing (我的 and the Home tiles leave it),
		// and setTab restores its highlight.
		case LOGIN_START://个人中心
			if (resultCode == RESULT_OK) {
				Toast.makeText(this, "登录成功!", Toast.LENGTH_SHORT).show();
				textView.setText("个人中心");
				GoToView(HOME);
			} else if (resultCode == RESULT_CANCELED) {
				tabbar.setTab(tabbar.type);
			}
			break;
		case 110:// 我的活动/使用付款
			if (isrefresh) {
				// Going through HOME and then back to MY re-enters the MY tab. Clearing the flag
				// afterwards keeps a later result from doing it again.
				GoToView(HOME);
				GoToView(MY);
				isrefresh = false;
			}
			break;
		case 220://积分中心/使用付款
			if (isrefresh) {
				GoToView(HOME);
				GoToView(MY);
				isrefresh = false;
			}
		
			break;
		case 330://优惠券/使用付款
			if (isrefresh) {
				GoToView(HOME);
				GoToView(MY);
				isrefresh = false;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true consumes Back, so the activity closes only when the positive button
			// is pressed.
			new AlertDialog.Builder(this).setTitle("提示信息").setMessage("确定退出微黄骅吗？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							MainActivity.this.finish();
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						// The negative button only dismisses the dialog.
						public void onClick(DialogInterface dialog, int which) {
						}
					}).show();
			return true;
		}

		return super.onKeyDown(keyCode, event);

	}
	private void updateApp() {
		UmengUpdateListener updateListener = new UmengUpdateListener() {
			@Override
			public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
				switch (updateStatus) {
				case UpdateStatus.Yes: // has update
					UmengUpdateAgent.showUpdateDialog(MainActivity.this, updateInfo);
					break;
				case UpdateStatus.NoneWifi: // none wifi
					Alert("当前非WIFI连接模式，无法更新");
					break;
				}
				// Clearing the static listener after the first callback keeps later update checks
				// from calling into this activity. Other statuses do nothing.
				UmengUpdateAgent.setUpdateListener(null);
			}
		};
		UmengUpdateAgent.setUpdateListener(updateListener);
		// The check runs asynchronously; the listener is registered first so the first result
		// reaches it.
		UmengUpdateAgent.update(this);
	}
	// 接口实现，实现点击进入用户登录界面
	@Override
	public void Intent(int type) {
		// The type is ignored. Every call opens LoginActivity with LOGIN_START, and the
		// LOGIN_START case above handles the result.
		startActivityForResult(new Intent().setClass(this, LoginActivity.class), LOGIN_START);
		overridePendingTransition(R.anim.sharelayout_down_in, R.anim.sharelayout_no_anim);
	}
}
