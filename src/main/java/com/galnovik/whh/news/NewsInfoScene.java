/*
 * Requests the detail of one news article by id on the thread pool, and parses the reply with
 * GetNewsInfoItems, which reaches NewsInfoActivity as OnSuccess data.
 */
package com.galnovik.whh.news;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;
import com.galnovik.tools.Log;

public class NewsInfoScene extends NomalJsonSceneBase {

	public static final String TAG = "NewsInfoScene";

	public void doScene(OnSceneCallBack callBack, String id) {
		SetCallBack(callBack);
		targetUrl = UrlFactory.GetUrl("Data", "GetNewsDetail", "id", "" + id);
		ThreadPoolUtils.execute(this);
		Log.e(TAG, targetUrl);
	}

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new GetNewsInfoItems();
	}
}
