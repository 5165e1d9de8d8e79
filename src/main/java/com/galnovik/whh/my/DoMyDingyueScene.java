/*
 * Requests one page of the user's orders from the GetMyOrders action, queues the scene on the
 * thread pool, and supplies a MydingyueItems for the reply.
 */
package com.galnovik.whh.my;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.model.MydingyueItems;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

public class DoMyDingyueScene extends NomalJsonSceneBase{
	/**
	 * 请求数据
	 * 
	 * @param onSceneCallBack
	 */
	public void doScene(OnSceneCallBack onSceneCallBack, String userid,
			int page) {
		SetCallBack(onSceneCallBack);
		// userid arrives here as a String, unlike the int ids of the favorite list scenes.
		targetUrl = UrlFactory.GetUrl("Data", "GetMyOrders","userid",userid + "","pageindex","" + page);
		ThreadPoolUtils.execute(this);
	}

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new MydingyueItems();
	}
}
