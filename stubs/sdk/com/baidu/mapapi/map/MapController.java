// Stand-in for the Baidu map SDK's MapController in this project (no real service): moves the
// centre and the zoom of a MapView.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
	private MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void setCenter(GeoPoint point) {
		mapView.center = point;
		mapView.invalidate();
	}

	/** No animation in the stand-in: the same as setCenter. */
	public void animateTo(GeoPoint point) {
		setCenter(point);
	}

	public void setZoom(float zoomLevel) {
		mapView.zoom = zoomLevel;
		mapView.invalidate();
	}
}
