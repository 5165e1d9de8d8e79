/*
 * Shared state for the map screen: the Baidu map manager and view, the location client and its
 * options, overlays, the latest fix and the parsed points data. MyLocationListener writes
 * location, currentLocationPoint and locationData into it and reads the overlay and map view from
 * it.
 */
package com.galnovik.whh.map;

import android.location.LocationManager;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

public class MapItem {

	public BDLocation location;
	public BMapManager mBMapMan = null;
	public MapView mMapView = null;
	public GeoPoint currentLocationPoint = null;// 我的位置
	public ArrayList<GeoPoint> currentThemePoints;// 百度地图所需坐标
	public GetBackPointsItems mapDataItems;
	public LocationManager locationManager = null;
	public LocationClient mLocationClient = null;
	public LocationClientOption locationOption = new LocationClientOption();
	public int index;
	public MyLocationOverlay myLocationOverlay = null;
	public LocationData locationData = null;
	public MyOverlay itemOverlay = null;
	public boolean isProviderLoading = false;
	public boolean isFirstLocation = true;
	public PointClickInfo pointClick = new PointClickInfo();
	public PointClickInfo pointOneClick = null;

	/**
	 * PointClickInfo is an inner, non-static class, so each instance needs an enclosing MapItem;
	 * this method creates one bound to this MapItem.
	 */
	public PointClickInfo InitPointClickInfo() {
		return new PointClickInfo();
	}

	/**
	 * Set true by the constructor; MyLocationListener handles fixes only while it stays true.
	 */
	public boolean isHasNotSkip;

	public MapItem() {
		isHasNotSkip = true;
	}

	public class PointClickInfo {
		public String title;
		public int type;
		public String pid;
		public GeoPoint point;
		public int id;
		public String parent_title;
	}

}
