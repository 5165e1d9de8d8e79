/*
 * Requests one page of a company's comments from Data/GetCompanyComments and reads the reply into
 * a GetCommentsItems. The company and type are stored by SetParameter and reused for every later
 * page.
 */
package com.galnovik.logic;

import android.util.Log;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.model.GetCommentsItems;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

public class GetCompanyCommentsScene extends NomalJsonSceneBase {

	public static final String TAG = "GetCompanyCommentsScene";
	int companyid;
	int type;

	/**
	 * The argument order is company id first, then type.
	 */
	public void SetParameter(int companyid, int type) {
		this.type = type;
		this.companyid = companyid;
	}

	/**
	 * If SetParameter was never called, companyid and type are still 0 and are sent as "0".
	 */
	public void doScene(OnSceneCallBack callback, int pageindex) {
		// The callback and target URL are set before the scene goes to the thread pool.
		SetCallBack(callback);
		targetUrl = UrlFactory.GetUrl("Data", "GetCompanyComments",
				"pageindex", "" + pageindex, "companyid", "" + companyid, "type", "" + type);
		ThreadPoolUtils.execute(GetCompanyCommentsScene.this);
		Log.e(TAG, targetUrl);
	}

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new GetCommentsItems();
	}

}
