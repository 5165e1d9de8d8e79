/*
 * A FrameLayout that watches touches passing to its children: any ACTION_MOVE tells the attached
 * MyLocationListener to stop re-centring the map on each location fix. It never claims the
 * gesture, so children still receive it.
 */
package com.galnovik.whh.map;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 拖动时关闭地图跟随定位，自身不拦截触摸事件
 */
public class MapBelowView extends FrameLayout {
	MyLocationListener myListener;

	public MapBelowView(Context context) {
		super(context);
	}

	public MapBelowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MapBelowView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setLocationListner(MyLocationListener myListener) {
		this.myListener = myListener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// myListener must be set through setLocationListner before the first drag, since it is
			// used without a check.
			myListener.setFollowLocation(false);
			Log.e("MapBelowView", "关闭跟随");
			break;

		}
		// Returning false keeps the event flowing to the child views, so dragging still moves the
		// map itself.
		return false;

	}
}
