package com.galnovik.picture.flow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

/**
 * Full-screen picture strip: a fling moves one picture, a tap calls PicOnclick, and the indicator
 * follows the shown picture.
 */
public class PicGallery extends Gallery {

	PicGalleryInterface singleClick;
	CircleIndicator indicator;

	public PicGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnSingleClick(PicGalleryInterface singleClick) {
		this.singleClick = singleClick;
	}

	public void SetCircleIndicator(CircleIndicator circleIndicator) {
		indicator = circleIndicator;
		setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				indicator.setCurrentItem(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// One step per fling, as the arrow keys move.
		onKeyDown(velocityX > 0 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
		return true;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if (singleClick != null)
			singleClick.PicOnclick();
		return true;
	}
}
