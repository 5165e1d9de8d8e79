/*
 * Deletes an order. doScene sets the callback, puts orderid and userid into the OrdersDelete URL
 * and hands the scene to ThreadPoolUtils.execute. CreateJsonItems supplies OrderDeleteItems for
 * the reply.
 */
package com.galnovik.whh.my;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.model.OrderDeleteItems;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

public class DoDeleteOrderScenes extends NomalJsonSceneBase {

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new OrderDeleteItems();
	}
	
	public void doScene(OnSceneCallBack callBack,String orderid,String userid)
	{
		SetCallBack(callBack);
		targetUrl=UrlFactory.GetUrl("Data", "OrdersDelete", "orderid",""+orderid,"userid",""+userid);

		ThreadPoolUtils.execute(this);

	}

}
