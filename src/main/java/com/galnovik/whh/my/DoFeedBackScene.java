/*
 * Submits feedback. The message text and my_id are placed as query values in the GetFeedBack URL
 * built by UrlFactory, the callback is set, and the scene is handed to ThreadPoolUtils.execute.
 * FeedBackitems holds the reply.
 */
package com.galnovik.whh.my;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.model.FeedBackitems;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

public class DoFeedBackScene extends NomalJsonSceneBase {

	public void doScene(OnSceneCallBack callBack,String messageinfo,int my_id)
	{
		SetCallBack(callBack);
		targetUrl=UrlFactory.GetUrl("Data", "GetFeedBack","messageinfo",""+messageinfo,"my_id",""+my_id);
		ThreadPoolUtils.execute(this);
	}
	@Override 
	protected BaseJsonItem CreateJsonItems() {
		return new FeedBackitems();
	}

}
