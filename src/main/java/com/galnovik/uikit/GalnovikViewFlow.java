/*
 * Builds one child per adapter item up front and shows them one at a time, sliding 300 ms between
 * them. Every touch goes first to a GestureDetector. A mostly horizontal fling moves a page
 * through ShowPage, and a single tap reports the shown child's index to the OnPageClick hook,
 * which subclasses override. The slide direction is switched only for the length of a manual move
 * and then set back to forward, which is what timed flipping in subclasses uses.
 */
package com.galnovik.uikit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Adapter;
import android.widget.ViewFlipper;

/**
 * Shows one adapter view at a time; a horizontal fling moves to the next or previous one. In lead
 * mode the first and last pages do not wrap around.
 */
public class GalnovikViewFlow extends ViewFlipper {

	/**
	 * Kept only for getAdapter; pages are built once in setAdapter, so later changes to the
	 * adapter's data appear only when setAdapter runs again.
	 */
	Adapter adapter;
	boolean leadMode;
	GestureDetector detector;

	public GalnovikViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Forward slides are the default, also for timed flipping started by subclasses.
		SetAnimation(true);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// A fling counts only when its horizontal speed is greater than its vertical
				// speed; mostly vertical flings are left alone.
				if (Math.abs(velocityX) <= Math.abs(velocityY))
					return false;
				// A negative velocityX is a leftward swipe, which brings in the next page.
				ShowPage(velocityX < 0);
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// Children are added in adapter order, so the displayed child index is also the
				// adapter position.
				OnPageClick(getDisplayedChild());
				return false;
			}
		});
	}

	public void setAdapter(Adapter adapter) {
		// Stored first: an adapter may ask getAdapter() while its views are built.
		this.adapter = adapter;
		removeAllViews();
		// Every page is built eagerly with no view to recycle; an adapter with zero items leaves
		// the flipper empty.
		for (int i = 0; i < adapter.getCount(); i++) {
			addView(adapter.getView(i, null, this));
		}
	}

	public Adapter getAdapter() {
		return adapter;
	}

	public void setLeadMode(boolean leadMode) {
		this.leadMode = leadMode;
	}

	void OnPageClick(int position) {
	}

	private void ShowPage(boolean next) {
		// Example: on page 0 of 3, a fling back gives -1; lead mode stops there, otherwise
		// showPrevious wraps to page 2.
		int index = getDisplayedChild() + (next ? 1 : -1);
		if (getChildCount() < 2 || leadMode && (index < 0 || index >= getChildCount()))
			return;
		SetAnimation(next);
		if (next)
			showNext();
		else
			showPrevious();
		// Restores forward slides so the next timed or forward move does not reuse a backward
		// animation.
		SetAnimation(true);
	}

	private void SetAnimation(boolean next) {
		// Offsets are fractions of the view's own width. Forward brings the new page in from +1
		// and pushes the old one to -1; backward mirrors both.
		setInAnimation(Slide(next ? 1 : -1, 0));
		setOutAnimation(Slide(0, next ? -1 : 1));
	}

	private Animation Slide(float fromX, float toX) {
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX,
				Animation.RELATIVE_TO_SELF, toX, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0);
		animation.setDuration(300);
		return animation;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector sees every event before the children do, so flings and taps are caught even
		// over clickable pages.
		detector.onTouchEvent(ev);
		super.dispatchTouchEvent(ev);
		// Always reporting the event as handled keeps this view receiving the rest of each
		// gesture, even when no child took the down event.
		return true;
	}
}
