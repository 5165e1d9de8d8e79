/*
 * Implements every MKSearchListener callback by only logging the callback's name under the tag
 * "ljs". None of the result objects or error codes passed in are read, so registering this
 * listener gives a trace of which searches returned but acts on no search result.
 */
package com.galnovik.whh.map;

import android.util.Log;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;

public class AddressToPoint implements MKSearchListener {
	@Override
	public void onGetAddrResult(MKAddrInfo arg0, int arg1) {
		Log.i("ljs", "OnGetAddResult");
	}

	@Override
	public void onGetBusDetailResult(MKBusLineResult arg0, int arg1) {
		Log.i("ljs", "onGetBusDetailResult");
		
	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult arg0, int arg1) {
		Log.i("ljs", "onGetDrivingRouteResult");
		
	}

	@Override
	public void onGetPoiDetailSearchResult(int arg0, int arg1) {
		Log.i("ljs", "onGetPoiDetailSearchResult");
		
	}

	@Override
	public void onGetPoiResult(MKPoiResult arg0, int arg1, int arg2) {
		Log.i("ljs", "onGetPoiResult");
		
	}

	@Override
	public void onGetSuggestionResult(MKSuggestionResult arg0, int arg1) {
		Log.i("ljs", "onGetSuggestionResult");
		
	}

	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult arg0, int arg1) {
		Log.i("ljs", "onGetTransitRouteResult");
		
	}

	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult arg0, int arg1) {
		Log.i("ljs", "onGetWalkingRouteResult");
		
	}
	
	
}
