/*
 * Logs a user in by posting a username and pwd to the DoLogin action, then queues the scene; the
 * callback receives the outcome and CreateJsonItems supplies a LoginItems.
 */
package com.galnovik.whh.my;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.model.LoginItems;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

public class DoLoginScene extends NomalJsonSceneBase{
	/**
	 * 请求数据
	 * @param onSceneCallBack
	 */
	public void doScene(OnSceneCallBack onSceneCallBack,String name,String pwd){
		SetCallBack(onSceneCallBack);
		targetUrl = UrlFactory.GetUrl("Data", "DoLogin");
		// The credentials go in postBody and not in targetUrl; both must be set before execute
		// hands this scene to another thread.
		postBody = UrlFactory.GetBody("username","" + name,"pwd","" + pwd);
		ThreadPoolUtils.execute(this);
	}

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new LoginItems();
	}
}
