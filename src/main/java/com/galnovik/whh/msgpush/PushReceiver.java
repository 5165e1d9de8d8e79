/*
 * Reacts only to the push library's notification-opened broadcast: it starts SplashActivity and
 * passes the notification's alert text along as the "msg" extra.
 */
package com.galnovik.whh.msgpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.galnovik.whh.SplashActivity;

/**
 * 推送接收：用户打开通知时启动应用，并把消息交给 MainActivity 展示。
 */
public class PushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Intent start = new Intent(context, SplashActivity.class);
			// A receiver's context is not an activity, so starting an activity from it needs a new
			// task.
			start.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			start.putExtra("msg", intent.getStringExtra(JPushInterface.EXTRA_ALERT));
			context.startActivity(start);
		}
	}
}
