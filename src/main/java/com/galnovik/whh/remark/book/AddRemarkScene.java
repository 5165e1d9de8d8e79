/*
 * Posts a rating and comment for a company to Data/SetCompanyComments on the thread pool. The
 * reply carries no payload, so it is parsed as NoReturnItems, and callers rely only on the
 * callback's success or failure.
 */
package com.galnovik.whh.remark.book;

import android.util.Log;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.model.NoReturnItems;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

public class AddRemarkScene extends NomalJsonSceneBase{

	public static final String TAG = "AddRemarkScene";
	@Override
	protected BaseJsonItem CreateJsonItems() {
		
		return new NoReturnItems();
	}
	
	public void doScene(OnSceneCallBack callBack, String userid,int type, int dataid, String content,String score){
		this.SetCallBack(callBack);
		// dataid is sent as companyid and score as star. Each value is concatenated onto "", so
		// ints turn into decimal text and a null String turns into "null".
		targetUrl = UrlFactory.GetUrl("Data", "SetCompanyComments", 
				"userid",  "" +userid,
				"type", "" +type,
				"companyid",  "" +dataid,
				"content", "" +content,
				"star", "" +score);
		ThreadPoolUtils.execute(this);
		Log.e(TAG, this.targetUrl);
	}
 
}
