// Stand-in for the Baidu map SDK's MyLocationOverlay in this project (no real service): draws
// the user's position, as setData gives it, as a blue dot.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MyLocationOverlay extends Overlay {
	private LocationData data;

	public MyLocationOverlay(MapView mapView) {
	}

	public void setData(LocationData data) {
		this.data = data;
	}

	@Override
	void draw(Canvas canvas, MapView mapView, Paint paint) {
		if (data == null)
			return;
		float[] xy = mapView.toPixels(new GeoPoint((int) (data.latitude * 1E6),
				(int) (data.longitude * 1E6)));
		paint.setColor(0xff2a6fdb);
		canvas.drawCircle(xy[0], xy[1], 8 * mapView.getResources().getDisplayMetrics().density, paint);
	}
}
