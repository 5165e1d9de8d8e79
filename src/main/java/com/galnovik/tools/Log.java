package com.galnovik.tools;

/**
 * Wraps android.util.Log. Where that class cannot run (a plain JVM), the line goes to System.err.
 */
public class Log {
	public static void e(String tag, String msg) {
		try {
			android.util.Log.e(tag, msg);
		} catch (Throwable t) {
			System.err.println(tag + ": " + msg);
		}
	}

	public static void i(String tag, String msg) {
		try {
			android.util.Log.i(tag, msg);
		} catch (Throwable t) {
			System.err.println(tag + ": " + msg);
		}
	}

	public static void d(String tag, String msg) {
		try {
			android.util.Log.d(tag, msg);
		} catch (Throwable t) {
			System.err.println(tag + ": " + msg);
		}
	}

	public static void Exception(String tag, Exception e) {
		try {
			android.util.Log.e(tag, e.toString(), e);
		} catch (Throwable t) {
			System.err.println(tag + ": " + e.toString());
			e.printStackTrace();
		}
	}
}
