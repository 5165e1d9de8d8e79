/*
 * Sends a password change for one user. The callback is registered and the DoUpdatePassword URL is
 * built. The user id and the old and new passwords go into postBody rather than the URL, and then
 * the scene is handed to ThreadPoolUtils.execute. CreateJsonItems supplies ChangePasswordItems to
 * hold the reply.
 */
package com.galnovik.whh.my;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.model.ChangePasswordItems;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

/**
 * @Description
 * 密码修改网络请求
 */
public class DoChangePasswordScene extends NomalJsonSceneBase {

	/**
	 * 请求数据
	 * @param callBack
	 * @param userid
	 * @param oldpassword
	 * @param newpassword
	 */
	public void doScene(OnSceneCallBack callBack,int userid,String oldpassword,String newpassword) {
		SetCallBack(callBack);
		targetUrl = UrlFactory.GetUrl("Data", "DoUpdatePassword");
		postBody = UrlFactory.GetBody("userid",""+userid,"oldpwd",""+oldpassword,"pwd",""+newpassword);
		ThreadPoolUtils.execute(this); 
	}
	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new ChangePasswordItems();
	}

}
