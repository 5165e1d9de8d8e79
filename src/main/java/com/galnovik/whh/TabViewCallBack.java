/*
 * A single callback that tab pages implement, with no parameters or result.
 */
package com.galnovik.whh;

/**
 * The tab became current and should (re)load.
 */
public interface TabViewCallBack {
	void viewLoad();
}
