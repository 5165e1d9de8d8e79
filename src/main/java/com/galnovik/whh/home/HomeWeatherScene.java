/*
 * Requests Data/GetWeather with no parameters, parses the reply with HomeWeatherItems and runs on
 * the thread pool. The URL is logged after the request is queued.
 */
package com.galnovik.whh.home;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;
import com.galnovik.tools.Log;

public class HomeWeatherScene extends NomalJsonSceneBase {

	public static final String TAG="HomeWeatherScene";
	
	/**
	 * The reply is the {"weatherinfo":{...}} object that HomeWeatherItems reads.
	 */
	public void doScene(OnSceneCallBack back){
		SetCallBack(back);
		targetUrl=UrlFactory.GetUrl("Data", "GetWeather");
		ThreadPoolUtils.execute(this);
		Log.e(TAG, targetUrl);
	}

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new HomeWeatherItems();
	}

}
