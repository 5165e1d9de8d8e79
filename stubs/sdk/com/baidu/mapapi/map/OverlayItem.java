// Stand-in for the Baidu map SDK's OverlayItem in this project (no real service): one marker,
// kept by its point (the map shows neither title nor snippet).
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class OverlayItem {
	private GeoPoint point;

	public OverlayItem(GeoPoint point, String title, String snippet) {
		this.point = point;
	}

	public GeoPoint getPoint() {
		return point;
	}
}
