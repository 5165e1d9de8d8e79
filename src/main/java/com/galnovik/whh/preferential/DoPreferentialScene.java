/*
 * Requests one page of discount activities. It stores the callback, builds the GetDiscountActivity
 * URL from the page index and the type, and runs itself on the shared thread pool. Parsing starts
 * from a fresh PreferentialInfos.
 */
package com.galnovik.whh.preferential;

import android.util.Log;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

public class DoPreferentialScene extends NomalJsonSceneBase
{
	
	public void doScene(OnSceneCallBack callBack,int pageindex,int type)
	{	
		SetCallBack(callBack);
		targetUrl=UrlFactory.GetUrl("Data", "GetDiscountActivity", "pageindex", pageindex+"", "type",type+"");
		ThreadPoolUtils.execute(this);
		Log.e("PREFERENCEINFO", targetUrl);
		
	}
	@Override
	protected BaseJsonItem CreateJsonItems()
	{
		return new PreferentialInfos();
	}

}
