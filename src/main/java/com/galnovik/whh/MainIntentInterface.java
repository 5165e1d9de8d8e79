/*
 * Callback through which a host activity is asked to open a screen for an int type.
 */
package com.galnovik.whh;

public interface MainIntentInterface {
	public void Intent(int type);
}
