/*
 * Requests one page of the news list for a page index and a category type, running the request on
 * the thread pool and parsing the reply through GetNewsItems, whose result goes to the callback.
 */
package com.galnovik.whh.news;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;
import com.galnovik.tools.Log;

public class GetNewsScene extends NomalJsonSceneBase {

	public final static String TAG = "GetNewsScene";

	public GetNewsScene() {
	}

	public void doScene(OnSceneCallBack callBack, int pageindex, int type) {
		SetCallBack(callBack);
		targetUrl = UrlFactory.GetUrl("Data", "GetNews", "pageindex",""+pageindex ,"type",""+type);
		ThreadPoolUtils.execute(this);
		Log.e(TAG, targetUrl);
	}

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new GetNewsItems();
	}
}
