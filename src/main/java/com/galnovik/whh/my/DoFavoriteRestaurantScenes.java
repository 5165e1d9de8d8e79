/*
 * Fetches one page of the user's favorite restaurants. userid and pageindex are converted to text
 * for the GetFavRestaurant URL, the scene is handed to ThreadPoolUtils.execute, and
 * MyfavoriteRestaurantItems holds the reply.
 */
package com.galnovik.whh.my;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.model.MyfavoriteRestaurantItems;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

public class DoFavoriteRestaurantScenes extends NomalJsonSceneBase {

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new MyfavoriteRestaurantItems();
	}

	public void doScene(OnSceneCallBack callBack,int userid,int pageindex)
	{
		SetCallBack(callBack);
		targetUrl=UrlFactory.GetUrl("Data", "GetFavRestaurant", "userid",""+userid,"pageindex",""+pageindex); 
		ThreadPoolUtils.execute(this);
	} 
	
}
