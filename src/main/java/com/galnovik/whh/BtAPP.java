/*
 * Application object. It keeps a static reference to itself and, before any screen runs, sets up
 * the shared image loader with ImageManager's display options and calls Util.initActivityList
 * once.
 */
package com.galnovik.whh;

import android.app.Application;

import com.galnovik.manager.img.ImageManager;
import com.galnovik.tools.Log;
import com.galnovik.tools.Util;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class BtAPP extends Application {

	public static final String TAG = "BtAPP";
	/**
	 * Set in onCreate; getInstance returns null before then.
	 */
	private static BtAPP instance;

	public static BtAPP getInstance() {
		return instance;
	}

	/**
	 * The image loader is set up here, since every displayImage call needs it.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
				.defaultDisplayImageOptions(ImageManager.getInstance().GetShowImageOptions())
				.build());
		Util.initActivityList();
	}

	/**
	 * Static, so it also works through a null getInstance(); it only logs.
	 */
	public static void ReportError(String msg) {
		Log.e(TAG, msg);
	}

	public String GetAnonymousName() {
		return "匿名用户";
	}
}
