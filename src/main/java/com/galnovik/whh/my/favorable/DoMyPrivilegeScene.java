/*
 * Starts one page load of the user's tickets. doScene stores the callback, builds the GetMySeckill
 * URL from the userid, type and page index, and queues the scene on the thread pool. Replies are
 * parsed into MySeckillItems.
 */
package com.galnovik.whh.my.favorable;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.model.MySeckillItems;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

/**
 * 我的优惠: the user's tickets of one kind (type 25 coupon, 26 seckill, 27 VIP card).
 */
public class DoMyPrivilegeScene extends NomalJsonSceneBase {

	public void doScene(OnSceneCallBack onSceneCallBack, String userid, String type, int page) {
		SetCallBack(onSceneCallBack);
		targetUrl = UrlFactory.GetUrl("Data", "GetMySeckill", "userid", userid,
				"type", type, "pageindex", "" + page);
		ThreadPoolUtils.execute(this);
	}

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new MySeckillItems();
	}
}
