// Stand-in for the Baidu map SDK's Overlay in this project (no real service): something
// MapView draws over the map.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;

public class Overlay {
	void draw(Canvas canvas, MapView mapView, Paint paint) {
	}
}
