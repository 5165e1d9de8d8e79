/*
 * doScene stores the callback, builds the Data/GetMapPoints URL and queues itself on the thread
 * pool. The reply becomes GetBackPointsItems.
 */
package com.galnovik.whh.map;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;
import com.galnovik.tools.Log;

/**
 * Requests the map points of a comma-separated list of types near a location.
 */
public class GetMapPointsScene extends NomalJsonSceneBase {

	public static final String TAG = "GetMapPointsScene";

	public void doScene(OnSceneCallBack callback, String type, String latitude, String longitude) {
		SetCallBack(callback);
		// type is sent as given, for example "1,2"; the coordinates are the caller's strings,
		// passed through unchanged.
		targetUrl = UrlFactory.GetUrl("Data", "GetMapPoints", "type", type,
				"latitude", latitude, "longitude", longitude);
		ThreadPoolUtils.execute(this);
		Log.e(TAG, targetUrl);
	}

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new GetBackPointsItems();
	}

}
