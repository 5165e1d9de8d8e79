/*
 * Request for one job posting's detail, shaped like the applicant scene but with the
 * GetInviteDetail URL and InviteInfoItems as the parser.
 */
package com.galnovik.whh.market.job;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

/**
 * 获取招聘信息
 */
public class DoGetInviteScene extends NomalJsonSceneBase {

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new InviteInfoItems();
	}

	public void doJobScene(OnSceneCallBack callBack, String id) {
		this.SetCallBack(callBack);
		// The callback and targetUrl are both set before execute hands the scene off.
		targetUrl = UrlFactory.GetUrl("Data",
				"GetInviteDetail", "id", id);
		ThreadPoolUtils.execute(this);
	}
}
