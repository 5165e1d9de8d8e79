/*
 * Requests the poster list on a pool thread and has HomeAdItems parse the reply, which reaches the
 * caller's OnSceneCallBack.
 */
package com.galnovik.whh.home;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;
import com.galnovik.tools.Log;

public class HomeAdScene extends NomalJsonSceneBase {

	public static final String TAG="HomeAdScene";
	
	public void doScene(OnSceneCallBack back){
		// The callback and target URL must be set before the scene is handed to the pool, which
		// may run it at once.
		SetCallBack(back);
		targetUrl=UrlFactory.GetUrl("Data", "GetPoster");
		ThreadPoolUtils.execute(this);
		Log.e(TAG, targetUrl);
	}

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new HomeAdItems();
	}
	
	
	
}
