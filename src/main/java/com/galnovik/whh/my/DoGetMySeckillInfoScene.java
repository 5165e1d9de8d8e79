/*
 * Loads the user's detail for one seckill post. postid is sent as id and userid as userid in the
 * GetMySeckillDetail URL, and GetMySeckillInfoItems holds the reply.
 */
package com.galnovik.whh.my;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

public class DoGetMySeckillInfoScene extends NomalJsonSceneBase {

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new GetMySeckillInfoItems();
	}

	public void doscene(OnSceneCallBack callBack,String postid,String userid)
	{
		SetCallBack(callBack);
		targetUrl=UrlFactory.GetUrl("Data", "GetMySeckillDetail",
				"id",postid,"userid",userid);
		ThreadPoolUtils.execute(this);
	}
	
}
