/*
 * Builds a "SetBuildingPost" request URL from the rental post fields through UrlFactory, then runs
 * the scene on ThreadPoolUtils. The reply is parsed into AnnounceSecondItems, and the result goes
 * to the given callback.
 */
package com.galnovik.whh.announce;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

public class DoRentScenes extends NomalJsonSceneBase {
	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new AnnounceSecondItems();
	}

	/** 租房信息发布
	 * price 价格
	 * cate_id 种类
	 * phone 电话
	 * address 地址
	 * coordinate 百度地图坐标
	 * userid 用户id
	 * pic 图片
	 * 
	 */
	public void doScene(OnSceneCallBack onSceneCallBack,String title,String content,String price,String cate_id,String phone,String address,String coordinate,String userid,String pic)
	{
		// The callback is set before the scene is queued, so it is already in place when the
		// background request finishes.
		SetCallBack(onSceneCallBack);
		targetUrl = UrlFactory.GetUrl("Data", "SetBuildingPost","title",title,"content",content,"price",price,"cate_id",cate_id,"phone",phone,"address",address,"coordinate",coordinate,"userid",userid,"pic",pic);
		ThreadPoolUtils.execute(this);
	}

}
