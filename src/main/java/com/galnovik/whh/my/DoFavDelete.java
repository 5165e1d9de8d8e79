/*
 * Removes a favorite. The int userid and favid and the type string are turned into text by
 * concatenation and placed in the FavDelete URL, and the scene is handed to
 * ThreadPoolUtils.execute. FavDeleteItems holds the reply.
 */
package com.galnovik.whh.my;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.model.FavDeleteItems;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

public class DoFavDelete extends NomalJsonSceneBase {

	public void doScene(OnSceneCallBack callBack,int userid,String type,int favid)
	{
		SetCallBack(callBack);
		targetUrl=UrlFactory.GetUrl("Data", "FavDelete", "userid",""+userid,
				"type",""+type,"favid",""+favid);
		ThreadPoolUtils.execute(this);
	}

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new FavDeleteItems();
	}
	
}
