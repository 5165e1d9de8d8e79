/*
 * Fetches a page of the user's own posts in one of four categories. The do*Scene methods differ
 * only in the action name passed to UrlFactory, and each one registers the callback before handing
 * the scene to ThreadPoolUtils.execute. The reply goes into a MyAnounceItems built from the type
 * field, so SetType affects only parsing, not the URL.
 */
package com.galnovik.whh.my;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

public class DoGetMyAnnounceScene extends NomalJsonSceneBase {

	int type;//发布信息分类，用于解析结果
	@Override
	protected BaseJsonItem CreateJsonItems() {
		// type is read here, when the items object is created, not when the URL is built. It is 0
		// unless SetType has set it.
		return new MyAnounceItems(type);
	}

	// 获取我发布的出租公告
	public void doMyAccounceRentScene(OnSceneCallBack callBack,String userid,String pageindex)
	{
		SetCallBack(callBack);
		targetUrl=UrlFactory.GetUrl("Data", "GetMyPostBuilding", "userid",""+userid,
				"pageindex",pageindex);
		ThreadPoolUtils.execute(this);
		
	}
	
	// 获取我发布的招聘申请
	public void doMyAccounceJobAppleyScene(OnSceneCallBack callBack,String userid,String pageindex)
	{
		SetCallBack(callBack);
		targetUrl=UrlFactory.GetUrl("Data", "GetMyPostApply", "userid",""+userid,
				"pageindex",pageindex);
		ThreadPoolUtils.execute(this);
		
	}
	
	// 获取我发布的招聘邀请信息
	public void doMyAccounceJobInviteScene(OnSceneCallBack callBack,String userid,String pageindex)
	{
		SetCallBack(callBack);
		targetUrl=UrlFactory.GetUrl("Data", "GetMyPostInvite", "userid",""+userid,
				"pageindex",pageindex);
		ThreadPoolUtils.execute(this);
		
	}
	
	// 获取我发布的二手信息
	public void doMyAccounceSecScene(OnSceneCallBack callBack,String userid,String pageindex)
	{
		SetCallBack(callBack);
		targetUrl=UrlFactory.GetUrl("Data", "GetMyPostSale", "userid",""+userid,
				"pageindex",pageindex);
		ThreadPoolUtils.execute(this);
		
	}
	
	public void SetType(int type)
	{
		this.type=type;
	}
	

}
