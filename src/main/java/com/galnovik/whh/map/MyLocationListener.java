/*
 * Receives location fixes from the Baidu location client and applies them to the map held in the
 * shared MapItem. Each usable fix is stored, converted to a GeoPoint, reported back to the
 * activity through doMyLocationScene, and then drawn on the location overlay. The map is
 * re-centred on the fix only while follow mode is on; MapBelowView turns it off on a drag.
 */
package com.galnovik.whh.map;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.LocationData;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MyLocationListener implements BDLocationListener {
	MapItem mapItem;
	WhhMapActivity context;

	public MyLocationListener(MapItem mapItem, WhhMapActivity context) {
		this.mapItem = mapItem;
		this.context = context;

	}

	boolean isSetCenter = true;

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null) {
			return;
		}
		// Fixes are dropped once the activity is finishing or when the MapItem's isHasNotSkip flag
		// is false.
		if (!context.isFinishing() && mapItem.isHasNotSkip) {
			mapItem.location = location;

			// 获取GetMyLocation坐标
			mapItem.currentLocationPoint = new GeoPoint(
					(int) (mapItem.location.getLatitude() * 1E6), (int) (mapItem.location
							.getLongitude() * 1E6));

			context.doMyLocationScene();
			showMyLocation();

		}
	}

	@Override
	public void onReceivePoi(BDLocation arg0) {
		

	}

	/**
	 * myLocationOverlay and mMapView must already be set in MapItem before the first fix arrives,
	 * since both are used here.
	 */
	private void showMyLocation() {
		// 获取当前定位方向和经纬度
		mapItem.locationData = new LocationData();
		mapItem.locationData.latitude = mapItem.location.getLatitude();
		mapItem.locationData.longitude = mapItem.location.getLongitude();
		// A fixed accuracy of 200 is set here instead of a value taken from the fix.
		mapItem.locationData.accuracy = 200;
		mapItem.locationData.direction = mapItem.location.getDerect();

		// 设置定位数据
		mapItem.myLocationOverlay.setData(mapItem.locationData);
		
		// isSetCenter starts true. MapBelowView clears it on a drag, and only setFollowLocation(true)
		// turns re-centring back on.
		if (isSetCenter)
		mapItem.mMapView.getController().setCenter(
				mapItem.currentLocationPoint);

		if (mapItem.mMapView != null) {
			mapItem.mMapView.refresh();
		}

	}
	
	public void setFollowLocation(boolean follow){
		isSetCenter = follow;
	}

}
