/*
 * Requests deletion of one of the user's posts. userid, type and id are placed in the DeleteMyPost
 * URL, the scene is handed to ThreadPoolUtils.execute, and CreateJsonItems supplies
 * DeleteMyAccounceItems to read the status/info reply.
 */
package com.galnovik.whh.my;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

public class DoDeleteMyAccounceScene extends NomalJsonSceneBase{

	public DoDeleteMyAccounceScene()
	{

	}
	public void doScene(OnSceneCallBack callBack,String userid,String type,String id)
	{
		SetCallBack(callBack);
		targetUrl= UrlFactory.GetUrl("Data","DeleteMyPost", 
				"userid",""+userid,"type",""+type,"id",""+id);
		ThreadPoolUtils.execute(this);
	}
	@Override
	protected BaseJsonItem CreateJsonItems() { 
		return new DeleteMyAccounceItems();
	}

}
