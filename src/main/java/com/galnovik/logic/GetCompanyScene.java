/*
 * Requests a page of companies near a position from Data/GetCompany and reads the results into
 * GetCompanyItems. The type and coordinates are kept from SetParameter, so paging only changes
 * pageindex.
 */
package com.galnovik.logic;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.model.GetCompanyItems;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;
import com.galnovik.tools.Log;

public class GetCompanyScene extends NomalJsonSceneBase {

	public static final String TAG = "GetCompanyScene";

	String latitude, longitude;
	int type;

	/**
	 * Type comes first here, unlike GetCompanyCommentsScene.SetParameter; latitude and longitude
	 * are passed on as the given strings.
	 */
	public void SetParameter(int type, String latitude, String longitude) {
		this.type = type;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public void doScene(OnSceneCallBack callback, int pageindex) {
		SetCallBack(callback);
		targetUrl = UrlFactory.GetUrl("Data", "GetCompany", "pageindex", ""
				+ pageindex, "type", "" + type, "latitude", "" + latitude,
				"longitude", "" + longitude);
		ThreadPoolUtils.execute(GetCompanyScene.this);
		Log.e(TAG, targetUrl);
	}

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new GetCompanyItems();
	}

}
