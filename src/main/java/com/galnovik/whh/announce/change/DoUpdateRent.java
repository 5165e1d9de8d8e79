/*
 * Edits an existing rent post through Data/UpdateBuildingPost. The reply is parsed by
 * AnnounceSecondItems, like a second-hand post, and the request runs on the thread pool once the
 * callback and URL are set.
 */
package com.galnovik.whh.announce.change;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;
import com.galnovik.whh.announce.AnnounceSecondItems;

/**
 * 修改租房信息: the same keys as SetBuildingPost plus the post's id and type. pic replaces the
 * post's picture list.
 */
public class DoUpdateRent extends NomalJsonSceneBase {

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new AnnounceSecondItems();
	}

	public void doScene(OnSceneCallBack onSceneCallBack, String userid, String id, String type, String title, String price, String phone, String address, String info, String coordinate, String pic, String cate_id)
	{
		SetCallBack(onSceneCallBack);
		// info is sent under the content key; every other key matches its parameter name.
		targetUrl = UrlFactory.GetUrl("Data", "UpdateBuildingPost", "userid", userid, "id", id, "type", type, "title", title, "price", price, "phone", phone, "address", address, "content", info, "coordinate", coordinate, "pic", pic, "cate_id", cate_id);
		ThreadPoolUtils.execute(this);
	}
}
