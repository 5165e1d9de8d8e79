/*
 * Asks Data/GetSplashPoster for the splash poster with no parameters and reads the reply into a
 * GetSplashPosterItems; the callback is stored before the scene is handed to the thread pool.
 */
package com.galnovik.logic;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.model.GetSplashPosterItems;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;
import com.galnovik.tools.Log;

public class GetSplashPosterScene extends NomalJsonSceneBase {

	public static final String TAG = "GetSplashPosterScene";

	public void doScene(OnSceneCallBack callback) {
		SetCallBack(callback);
		targetUrl = UrlFactory.GetUrl("Data", "GetSplashPoster");
		ThreadPoolUtils.execute(GetSplashPosterScene.this);
		Log.e(TAG, targetUrl);
	}

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new GetSplashPosterItems();
	}

}
