/*
 * Fetches the detail of one second-market listing. doBuyScene registers the callback, builds the
 * GetSaleDetail URL from the id and hands this scene to ThreadPoolUtils.execute. CreateJsonItems
 * supplies a SecondMarketItems to hold the reply.
 */
package com.galnovik.whh.market.secondmarker;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

public class DoSecondMarketScenes extends NomalJsonSceneBase {
	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new SecondMarketItems();
	}

	public void doBuyScene(OnSceneCallBack callback, String id) {
		SetCallBack(callback);

		targetUrl = UrlFactory.GetUrl("Data", "GetSaleDetail", "id", id);

		ThreadPoolUtils.execute(this);
	}
}
