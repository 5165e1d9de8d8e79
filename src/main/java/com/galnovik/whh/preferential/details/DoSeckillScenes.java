/*
 * Asks the Data/AddSeckill endpoint to register a user for a flash-sale discount, running on the
 * shared thread pool. The reply is parsed as SeckillItems. doScenes sets the callback before
 * queuing the scene, because the request can finish on another thread at any time after execute.
 */
package com.galnovik.whh.preferential.details;

import android.util.Log;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.model.SeckillItems;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

public class DoSeckillScenes extends NomalJsonSceneBase{

	public void doScenes(OnSceneCallBack callBack, String userid, String disid)
	{
		this.SetCallBack(callBack);
		targetUrl = UrlFactory.GetUrl("Data", "AddSeckill", 
				"userid", "" + userid,
				"disid",  "" +disid);
		ThreadPoolUtils.execute(this);
		Log.e("PREFERENCEINFO", this.targetUrl);
	}
	
	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new SeckillItems();
	}

}
