/*
 * Builds a Data/FavAdd request URL from a user id, a favourite id and a type, then hands this
 * scene to the thread pool; the reply is read into a NoReturnItems.
 */
package com.galnovik.logic;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.model.NoReturnItems;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;
import com.galnovik.tools.Log;

public class FavAddScene extends NomalJsonSceneBase {

	public static final String TAG = "FavAddScene";

	public void doScene(OnSceneCallBack callback, String userid, int favid,
							String type) {
		SetCallBack(callback);
		// Each value is joined as a string, so a favid of 12 becomes "12" and a null userid
		// becomes "null".
		targetUrl = UrlFactory
				.GetUrl("Data", "FavAdd", "userid", "" + userid,
							"favid", "" + favid, "type", "" + type);
		ThreadPoolUtils.execute(FavAddScene.this);
		Log.e(TAG, targetUrl);
	}

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new NoReturnItems();
	}

}
