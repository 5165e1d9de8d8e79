/*
 * Fetches one discount's details from Data/GetDiscountDetail, and the reply is parsed into
 * ContentInfos. doScene uses the id stored by setId. doCouponScene takes its own id together with
 * type and userid, and leaves the stored field untouched. Both methods set the callback, build
 * targetUrl, queue the scene and then log the URL.
 */
package com.galnovik.whh.preferential.details;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;
import com.galnovik.tools.Log;

public class GetContentDetailScene extends NomalJsonSceneBase{
	public static final String TAG = "GetDiscountDetail";
	/**
	 * setId must run before doScene, since "" + null would send the literal text "null" as the id.
	 */
	String id = null;
	public void setId(String id) {
		this.id = id;
	}
	public void doScene(OnSceneCallBack callBack)
	{
		this.SetCallBack(callBack);
		targetUrl = UrlFactory.GetUrl("Data", "GetDiscountDetail", 
				"id",  "" +id);
		ThreadPoolUtils.execute(this);
		Log.i(TAG, this.targetUrl);
	}
	
	public void doCouponScene(OnSceneCallBack callBack, String id, String type, String userid)
	{
		this.SetCallBack(callBack);
		// This uses the same endpoint as doScene, but type and userid are passed without the "" +
		// prefix, so they reach GetUrl exactly as given.
		targetUrl = UrlFactory.GetUrl("Data", "GetDiscountDetail", 
				"id", "" + id,
				"type",  type,
				"userid", userid);
		ThreadPoolUtils.execute(this);
		Log.i(TAG, this.targetUrl);
	}
	
	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new ContentInfos();
	}
}
