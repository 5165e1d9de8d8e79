/*
 * Declares a single no-argument callBack method for callers to be notified through.
 */
package com.galnovik.whh.my;

public interface MyDeleteCallBack {

	public void callBack();
}
