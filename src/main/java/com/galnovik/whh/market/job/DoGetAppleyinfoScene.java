/*
 * Request for one applicant's detail. doJobScene registers the callback, builds the GetApplyDetail
 * URL from id and hands the scene to ThreadPoolUtils, while CreateJsonItems supplies the
 * AppleyInfoItems parser.
 */
package com.galnovik.whh.market.job;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

public class DoGetAppleyinfoScene extends NomalJsonSceneBase {

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new AppleyInfoItems();
	}

	public void doJobScene(OnSceneCallBack callBack, String id) {
		this.SetCallBack(callBack);
		targetUrl = UrlFactory.GetUrl("Data",
				"GetApplyDetail", "id", id);
		ThreadPoolUtils.execute(this);
	}

}
