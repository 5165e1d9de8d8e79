/*
 * Builds the same Data/FavAdd request as FavAddScene, but takes favid as a String rather than an
 * int; the reply is read into a NoReturnItems.
 */
package com.galnovik.logic;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.model.NoReturnItems;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;
import com.galnovik.tools.Log;

public class PostSaveScene extends NomalJsonSceneBase {

	/**
	 * The tag text matches FavAddScene's, so log lines from both scenes read the same.
	 */
	public static final String TAG = "FavAddScene";

	public void doScene(OnSceneCallBack callback, String userid, String favid,String type) {
		SetCallBack(callback);
		targetUrl = UrlFactory.GetUrl("Data", "FavAdd",
				"userid", "" + userid,"favid", "" + favid,
				"type", "" + type);
		ThreadPoolUtils.execute(PostSaveScene.this);
		Log.e(TAG, targetUrl);
	}

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new NoReturnItems();
	}

}
