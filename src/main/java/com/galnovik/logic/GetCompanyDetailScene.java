/*
 * Fetches one company's details from Data/GetCompanyDetail using the id set by setId, and parses
 * the reply into a GetCompanyDetailItems.
 */
package com.galnovik.logic;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.model.GetCompanyDetailItems;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;
import com.galnovik.tools.Log;

public class GetCompanyDetailScene extends NomalJsonSceneBase {
	
	public static final String TAG = "GetCompanyDetailScene";
	String id;
	public void setId(String id) {
		this.id = id;
	}
	public void doScene(OnSceneCallBack callback) {
		SetCallBack(callback);
		// If setId was never called, id is null and is sent as the text "null".
		targetUrl = UrlFactory.GetUrl("Data", "GetCompanyDetail","id",""+id);
		ThreadPoolUtils.execute(GetCompanyDetailScene.this);
		Log.i(TAG, targetUrl);
	}

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new GetCompanyDetailItems();
	}

}
