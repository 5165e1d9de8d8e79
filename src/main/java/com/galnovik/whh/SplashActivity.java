/*
 * Builds the next screen's intent in onCreate, then asks for the poster. Either reply, success or
 * failure, fills the status extras and calls goOn. goOn starts the next screen SPLASH_TIME ms
 * later and closes the splash, so the wait is counted from the reply, not from launch.
 */
package com.galnovik.whh;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovik.logic.GetSplashPosterScene;
import com.galnovik.model.GetSplashPosterItems;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.tools.Util;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 启动页：显示版本和服务器的启动海报，然后进入主界面（首次运行先进入引导页）。
 * MainActivity 读取 status（100 为成功）、info 和 msg（推送消息）。
 */
public class SplashActivity extends BaseActivity implements OnSceneCallBack {
	/**
	 * Delay in milliseconds after the poster reply.
	 */
	static final int SPLASH_TIME = 2000;
	/**
	 * Target and msg are fixed in onCreate; the callbacks only add status and info.
	 */
	Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_layout);
		((TextView) findViewById(R.id.splash_version_text)).setText("V" + Util.getAppVersionName(this));
		// The lead pages show until they have been passed (LeadActivity clears "first").
		boolean first = getSharedPreferences("splash", MODE_PRIVATE).getBoolean("first", true);
		intent = new Intent(this, first ? LeadActivity.class : MainActivity.class);
		String msg = getIntent().getStringExtra("msg");
		// A missing push message becomes "", so the next screen never reads null.
		intent.putExtra("msg", msg == null ? "" : msg);
		new GetSplashPosterScene().doScene(this);
	}

	@Override
	public void OnSuccess(Object data, NetSceneBase scene) {
		ImageLoader.getInstance().displayImage(((GetSplashPosterItems) data).pic, (ImageView) findViewById(R.id.splash_logo));
		intent.putExtra("status", 100);
		goOn();
	}

	@Override
	public void OnFailed(int status, String info, NetSceneBase scene) {
		intent.putExtra("status", status);
		intent.putExtra("info", info);
		goOn();
	}

	private void goOn() {
		// new Handler() binds to the calling thread's Looper, so goOn must run on a thread that
		// has one.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				startActivity(intent);
				overridePendingTransition(R.anim.anim_for_splash_in, R.anim.anim_for_splash_out);
				// Closing the splash keeps it out of the back stack.
				finish();
			}
		}, SPLASH_TIME);
	}
}
