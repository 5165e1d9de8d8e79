/*
 * Lets a list's owner react once row filling has finished.
 */
package com.galnovik.whh.subpage;

public interface MyListViewOnCompleteListener {

	/**
	 * Called once after all rows have been added.
	 */
	void OnComplete();
}
