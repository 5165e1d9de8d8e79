/*
 * ViewContainer's page source; a non-null page is cached and never requested again.
 */
package com.galnovik.uikit;

import android.view.View;

public interface IViewFactory {

	/**
	 * Builds the page for index, or returns null when there is none.
	 */
	View CreateView(int index);
}
