/*
 * Fetches the details of one bus route by id and parses the response into details.BusInfos.
 */
package com.galnovik.whh.traffic.bus.details;

import android.util.Log;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

public class DoGetBusScene extends NomalJsonSceneBase{
	
	public void doScene(String id)
	{
		// The id string is sent unchanged as the id query value; the scene is then submitted to
		// ThreadPoolUtils and the built URL is logged.
		targetUrl = UrlFactory.GetUrl("data", "GetBusDetail", "id",id);
		ThreadPoolUtils.execute(this);
		Log.e("zjy_url", targetUrl);
	}

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new BusInfos();
	}

}
