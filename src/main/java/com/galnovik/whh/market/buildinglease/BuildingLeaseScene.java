/*
 * Builds and starts the list requests behind BuildingLeaseInfoView. Each method stores the
 * callback and builds targetUrl from the Data controller, an action name and key/value pairs for
 * page and coordinates. It then submits this scene to ThreadPoolUtils and logs the URL.
 * CreateJsonItems supplies BuildingLeaseItems, the type OnSuccess casts results to.
 */
package com.galnovik.whh.market.buildinglease;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;
import com.galnovik.tools.Log;

public class BuildingLeaseScene extends NomalJsonSceneBase{
		public static final String TAG="BuildingLeaseScene";
		
		/**
		 * type is the server's code: BuildingLeaseInfoView sends 2 for its type 1 and 1 for its
		 * type 2.
		 */
		public void doBuildingScene(OnSceneCallBack callBack,int pageindex,String latitude,String longitude,int type){
			// The callback is set before the scene is queued; BuildingLeaseInfoView later sets it
			// to null to drop a reply it no longer wants.
			SetCallBack(callBack);
			targetUrl = UrlFactory.GetUrl("Data", "GetBuildList", "pageindex",pageindex+"","longitude",longitude+"","latitude",latitude+ "","type",type+"");
			ThreadPoolUtils.execute(this);
			Log.e("BuildingLeaseScene", targetUrl);
		}
		public void doJobInviteScene(OnSceneCallBack callBack,int pageindex,String latitude,String longitude){
			SetCallBack(callBack);
			targetUrl = UrlFactory.GetUrl("Data", "GetInviteList", "pageindex",pageindex+"","longitude",longitude+"","latitude",latitude+ "");
			ThreadPoolUtils.execute(this);
			Log.e("BuildingLeaseScene", targetUrl);
		}
		public void doJobAppleyScene(OnSceneCallBack callBack,int pageindex,String latitude,String longitude){
			SetCallBack(callBack);
			targetUrl = UrlFactory.GetUrl("Data", "GetApplyList", "pageindex",pageindex+"","longitude",longitude+"","latitude",latitude+ "");
			ThreadPoolUtils.execute(this);
			Log.e("BuildingLeaseScene", targetUrl);
		}
		/**
		 * type arrives as the view's type plus 2.
		 */
		public void doSecondScene(OnSceneCallBack callBack,int pageindex,String latitude,String longitude,int type){
			SetCallBack(callBack);
			targetUrl = UrlFactory.GetUrl("Data", "GetSaleList", "pageindex",pageindex+"","longitude",longitude+"","latitude",latitude+ "","type",type+"");
			ThreadPoolUtils.execute(this);
			Log.e("BuildingLeaseScene", targetUrl);
		}
		
		@Override
		protected BaseJsonItem CreateJsonItems() {
			return new BuildingLeaseItems();
		}

}
