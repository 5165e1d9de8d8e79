// Stand-in for the Baidu map SDK's ItemizedOverlay in this project (no real service): a list of
// markers that MapView draws (with the given drawable, or a red dot when it is null). A tap on a
// marker calls onTap(index) on the main thread.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	private Drawable marker;
	private ArrayList<Item> items = new ArrayList<Item>();

	public ItemizedOverlay(Drawable marker, MapView mapView) {
		this.marker = marker;
	}

	public void addItem(Item item) {
		items.add(item);
	}

	public void removeAll() {
		items.clear();
	}

	public Item getItem(int index) {
		return items.get(index);
	}

	/** Called when marker index is tapped. */
	protected boolean onTap(int index) {
		return false;
	}

	/** The marker's area on screen: the drawable standing on the point, or a dot around it. */
	private Rect bounds(MapView mapView, Item item) {
		float[] xy = mapView.toPixels(item.getPoint());
		int x = (int) xy[0], y = (int) xy[1];
		if (marker != null) {
			int w = marker.getIntrinsicWidth() / 2, h = marker.getIntrinsicHeight();
			return new Rect(x - w, y - h, x + w, y);
		}
		int r = (int) (10 * mapView.getResources().getDisplayMetrics().density);
		return new Rect(x - r, y - r, x + r, y + r);
	}

	@Override
	void draw(Canvas canvas, MapView mapView, Paint paint) {
		paint.setColor(0xffd93b3b);
		for (Item item : items) {
			Rect r = bounds(mapView, item);
			if (marker != null) {
				marker.setBounds(r);
				marker.draw(canvas);
			} else {
				canvas.drawCircle(r.centerX(), r.centerY(), r.width() / 2, paint);
			}
		}
	}

	/** Hands a tap at (x, y) to onTap; false when no marker is there. */
	boolean tap(MapView mapView, float x, float y) {
		for (int i = items.size() - 1; i >= 0; i--) {
			if (bounds(mapView, items.get(i)).contains((int) x, (int) y))
				return onTap(i);
		}
		return false;
	}
}
