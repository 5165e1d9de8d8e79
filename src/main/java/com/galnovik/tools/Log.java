package com.galnovik.tools;

/**
 * The app's log: android.util.Log under the names that its code calls.
 */
public class Log {
	public static void e(String tag, String msg) {
		android.util.Log.e(tag, msg);
	}

	public static void i(String tag, String msg) {
		android.util.Log.i(tag, msg);
	}

	public static void d(String tag, String msg) {
		android.util.Log.d(tag, msg);
	}

	public static void Exception(String tag, Exception e) {
		android.util.Log.e(tag, e.toString(), e);
	}
}
