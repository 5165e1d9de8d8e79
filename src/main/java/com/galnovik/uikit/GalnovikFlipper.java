/*
 * Adds timed auto-advance and a tap callback to the fling-driven GalnovikViewFlow. Taps arrive
 * through the OnPageClick hook, and this class forwards them to the registered listener.
 */
package com.galnovik.uikit;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The home posters: a GalnovikViewFlow that also advances by itself and reports taps.
 */
public class GalnovikFlipper extends GalnovikViewFlow {

	/**
	 * Null until set; taps are then ignored.
	 */
	OnFlipperClickListener listener;

	public GalnovikFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnFlipperClickListener(OnFlipperClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Advances every intervalMs, looping; calling it again restarts with the new interval.
	 */
	public void startFlip(int intervalMs) {
		setFlipInterval(intervalMs);
		// Clearing any running timer first makes the new interval count from now.
		stopFlipping();
		// With zero or one page, flipping stays stopped, so a lone poster never slides out and
		// back in.
		if (getChildCount() > 1)
			startFlipping();
	}

	@Override
	void OnPageClick(int position) {
		if (listener != null)
			listener.onFlipperClick(position);
	}
}
