/*
 * Requests one page of the bus route list and parses the response into the list-screen BusInfos.
 */
package com.galnovik.whh.traffic.bus;

import android.util.Log;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;
import com.galnovik.normallist.NormalListScene;

public class DoGetBusScene extends NormalListScene{

	@Override
	public void doScene(int pageindex) 
	{
		// The page index is sent as a string query value, so page 2 gives pageindex "2"; the scene
		// is then submitted to ThreadPoolUtils and the built URL is logged.
		targetUrl = UrlFactory.GetUrl("data", "GetBus", "pageindex", pageindex+"");
		ThreadPoolUtils.execute(this);
		Log.e("zjy_url", targetUrl);
	}
	
	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new BusInfos();
	}

}
