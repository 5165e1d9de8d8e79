// Stand-in for the Baidu map SDK's MapView in this project (no real service, no map tiles): a
// plain View that keeps a centre and its overlays, draws the overlays on a plain background (the
// centre in the middle, at zoom level 12: 256 * 2^12 pixels per 360 degrees) and hands a tap on
// a marker to its ItemizedOverlay's onTap(index).
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
	private static final int ZOOM = 12;
	GeoPoint center = new GeoPoint(0, 0);
	private MapController controller = new MapController(this);
	private List<Overlay> overlays = new ArrayList<Overlay>();
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public void refresh() {
		invalidate();
	}

	float[] toPixels(GeoPoint point) {
		double scale = 256 * Math.pow(2, ZOOM) / 360 / 1E6;
		return new float[] {
				(float) (getWidth() / 2 + (point.getLongitudeE6() - center.getLongitudeE6()) * scale),
				(float) (getHeight() / 2 - (point.getLatitudeE6() - center.getLatitudeE6()) * scale) };
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(0xffeae6dc);
		for (Overlay overlay : overlays)
			overlay.draw(canvas, this, paint);
	}

	/**
	 * Only a finger lifting counts here, as a tap on a marker; drags neither pan nor zoom the map,
	 * unlike the real MapView.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			for (int i = overlays.size() - 1; i >= 0; i--) {
				Overlay overlay = overlays.get(i);
				if (overlay instanceof ItemizedOverlay
						&& ((ItemizedOverlay<?>) overlay).tap(this, event.getX(), event.getY()))
					break;
			}
		}
		return true;
	}
}
