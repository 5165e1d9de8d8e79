/*
 * GalnovikFlipper calls it on a single tap with its displayed child index.
 */
package com.galnovik.uikit;

public interface OnFlipperClickListener {

	/**
	 * position is the adapter index of the page that was tapped.
	 */
	void onFlipperClick(int position);
}
