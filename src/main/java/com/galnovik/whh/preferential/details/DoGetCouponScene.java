/*
 * Asks the Data/AddCoupon endpoint to give a user a coupon for one discount, running on the shared
 * thread pool. The reply is parsed as GetCouPonItems. The callback is stored before the scene is
 * queued so that it is in place when the request finishes.
 */
package com.galnovik.whh.preferential.details;

import android.util.Log;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

public class DoGetCouponScene extends NomalJsonSceneBase{

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new GetCouPonItems();
	}
	
	public void doScenes(OnSceneCallBack callBack, String userid, String disid)
	{
		this.SetCallBack(callBack);
		// Here the discount id goes out as the id parameter, whereas DoSeckillScenes sends it as
		// disid.
		targetUrl = UrlFactory.GetUrl("Data", "AddCoupon", 
				"userid", "" + userid,
				"id",  "" +disid);
		ThreadPoolUtils.execute(this);
		Log.e("PREFERENCEINFO", this.targetUrl);
	}
}
