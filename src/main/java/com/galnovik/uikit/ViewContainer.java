/*
 * Keeps a lazily built set of full-size pages keyed by index, all children of one frame.
 * FlipToView takes the page from the SparseArray cache or asks the factory for it, then makes only
 * the chosen page VISIBLE and the rest GONE. Pages are never removed.
 */
package com.galnovik.uikit;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds the main tabs' pages. Each page is built by the factory the first time it is shown and
 * kept; showing one hides the others.
 */
public class ViewContainer extends FrameLayout {

	/**
	 * Must be set before the first FlipToView of an index that is not yet cached.
	 */
	IViewFactory factory;
	SparseArray<View> views = new SparseArray<View>();

	public ViewContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void SetViewFactory(IViewFactory factory) {
		this.factory = factory;
	}

	public void FlipToView(int index) {
		View view = views.get(index);
		if (view == null) {
			view = factory.CreateView(index);
			// The factory declined: nothing is added, and the page shown before stays visible.
			if (view == null)
				return;
			views.put(index, view);
			addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		for (int i = 0; i < views.size(); i++) {
			View page = views.valueAt(i);
			page.setVisibility(page == view ? View.VISIBLE : View.GONE);
		}
	}
}
