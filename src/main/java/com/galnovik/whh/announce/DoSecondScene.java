/*
 * Posts a second-hand listing. doScene stores the callback, encodes every field as a query
 * parameter of the Data/SetSalePost URL and hands itself to the thread pool. AnnounceSecondItems
 * parses the reply.
 */
package com.galnovik.whh.announce;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

/**
 * 二手交易发布
 * cate_id 3 出售, 4 求购; coordinate "lat,lng"; pic the comma-joined picture names;
 * contect the contact person; newAndOld the condition (新旧度).
 */
public class DoSecondScene extends NomalJsonSceneBase {

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new AnnounceSecondItems();
	}

	public void doScene(OnSceneCallBack onSceneCallBack, String title, String info, String price, String cate_id, String phone, String address, String coordinate, String userid, String pic, String contect, String newAndOld)
	{
		SetCallBack(onSceneCallBack);
		// Parameter and key names differ: info is sent as content, contect as contact and
		// newAndOld as new_old.
		targetUrl = UrlFactory.GetUrl("Data", "SetSalePost", "title", title, "content", info, "price", price, "cate_id", cate_id, "phone", phone, "address", address, "coordinate", coordinate, "userid", userid, "pic", pic, "contact", contect, "new_old", newAndOld);
		// The callback and URL are set first because the pooled run reads both.
		ThreadPoolUtils.execute(this);
	}
}
