// Stand-in for the JPush SDK's JPushInterface in this project (no real service): setDebugMode and
// init do nothing, and nothing is ever pushed. A run or test sends the broadcasts below itself,
// with the real action and extra names.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";

	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
	}
}
