/*
 * Requests one page of favorite hotels from GetFavHotel and returns the reply in a
 * MyfavoriteHotelItems through the callback.
 */
package com.galnovik.whh.my;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.model.MyfavoriteHotelItems;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

public class DoMyHotelScene extends NomalJsonSceneBase{
	/**
	 * 请求数据
	 * 
	 * @param onSceneCallBack
	 */
	public void doScene(OnSceneCallBack onSceneCallBack, int page,
			int userid) {
		SetCallBack(onSceneCallBack);
		targetUrl = UrlFactory.GetUrl("Data", "GetFavHotel", "pageindex", ""
				+ page, "userid", userid + "");
		ThreadPoolUtils.execute(this);
	}

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new MyfavoriteHotelItems();
	}
}
