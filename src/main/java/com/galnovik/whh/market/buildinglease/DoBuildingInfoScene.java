/*
 * Fetches one building's detail by id from the GetBuildDetail action on a ThreadPoolUtils worker,
 * storing the callback first; the reply is read as BuildingInfoItems.
 */
package com.galnovik.whh.market.buildinglease;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

public class DoBuildingInfoScene extends NomalJsonSceneBase{

	public void doBuildingScene(OnSceneCallBack callBack,String id)
	{
		SetCallBack(callBack);
		targetUrl = UrlFactory.GetUrl("Data", "GetBuildDetail", "id",id);
		ThreadPoolUtils.execute(this);
	}
	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new BuildingInfoItems();
	}

}
