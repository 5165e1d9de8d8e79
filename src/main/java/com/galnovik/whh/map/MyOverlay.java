/*
 * Shares one MapItem with WhhMapActivity. onTap maps the marker index back to mapDataItems.items,
 * copies that point's fields into the shared pointClick object and calls showMark to show the
 * bubble.
 */
package com.galnovik.whh.map;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;

/**
 * The map's markers, one per point of mapItem.mapDataItems in the same order. A tap on a marker
 * fills mapItem.pointClick from its point and has the map show the point's name.
 */
public class MyOverlay extends ItemizedOverlay<OverlayItem> {

	MapItem mapItem;
	WhhMapActivity context;

	public MyOverlay(Drawable marker, MapView mapView, MapItem mapItem, WhhMapActivity context) {
		super(marker, mapView);
		this.mapItem = mapItem;
		this.context = context;
	}

	@Override
	protected boolean onTap(int index) {
		// The one-place marker has no point data; its name is shown already.
		if (mapItem.mapDataItems == null)
			return false;
		// Indexes match because WhhMapActivity clears the overlay and adds markers in item order
		// on every reply.
		GetBackPointsItem item = mapItem.mapDataItems.items.get(index);
		// pointClick is overwritten in place; the activity reads it when the bubble is tapped.
		MapItem.PointClickInfo click = mapItem.pointClick;
		click.title = item.title;
		click.type = item.type;
		click.pid = item.parent_id;
		click.point = getItem(index).getPoint();
		click.id = item.id;
		click.parent_title = item.parent_title;
		context.showMark();
		// Returning true marks the tap as handled.
		return true;
	}
}
