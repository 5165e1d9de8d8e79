/*
 * Registers an account through the DoRegister action, queued on the thread pool like the other
 * scenes, with a LogonItems as the reply object.
 */
package com.galnovik.whh.my;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.model.LogonItems;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

public class DoLogonScene extends NomalJsonSceneBase{
	/**
	 * 请求数据
	 * @param onSceneCallBack
	 */
	public void doScene(OnSceneCallBack onSceneCallBack,String name,String password){
		SetCallBack(onSceneCallBack);
		targetUrl = UrlFactory.GetUrl("Data", "DoRegister");
		// Same username and pwd keys as the login request; only the action name and the result
		// type differ.
		postBody = UrlFactory.GetBody("username","" + name,"pwd","" + password);
		ThreadPoolUtils.execute(this);
	}

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new LogonItems();
	}
}
