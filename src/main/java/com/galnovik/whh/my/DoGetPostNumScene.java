/*
 * Requests the user's post count. The id goes under sns_id in the GetMarketNum URL, the scene is
 * handed to ThreadPoolUtils.execute, and CreateJsonItems supplies PostNumItems to hold the reply.
 */
package com.galnovik.whh.my;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

/**
 * 返回我的发布数量提交类
 * 返回我的发布数量项目
 */
public class DoGetPostNumScene extends NomalJsonSceneBase {

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new PostNumItems();
	}
	
	/**
	 * 请求数据
	 * @param callBack
	 * @param userid
	 */
	public void doGetPostNum(OnSceneCallBack callBack,String userid)
	{
		SetCallBack(callBack);
		targetUrl = UrlFactory.GetUrl("Data", "GetMarketNum", "sns_id",""+userid);
		ThreadPoolUtils.execute(this);
	}

}
