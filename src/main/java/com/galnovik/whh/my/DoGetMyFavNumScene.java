/*
 * Requests the user's favorite count. The id is sent under the key sns_id in the GetFavNum URL,
 * the scene is handed to ThreadPoolUtils.execute, and MyFavNumItems holds the reply.
 */
package com.galnovik.whh.my;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

/**
 * 返回我的收藏数量提交类
 */
public class DoGetMyFavNumScene extends NomalJsonSceneBase{

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new MyFavNumItems();
	}

	/**
	 * 请求数据
	 * @param callBack
	 * @param userid
	 */
	public void doGetFavNum(OnSceneCallBack callBack,String userid)
	{
		SetCallBack(callBack);
		targetUrl = UrlFactory.GetUrl("Data", "GetFavNum", "sns_id",""+userid);
		ThreadPoolUtils.execute(this);
	}
}
