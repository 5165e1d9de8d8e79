/*
 * Callback through which a list reports a tapped row by index.
 */
package com.galnovik.whh.subpage;

public interface MyOnitemClickListener {

	/**
	 * item is the row index, counted from 0.
	 */
	void setOnItemClick(int item);
}
