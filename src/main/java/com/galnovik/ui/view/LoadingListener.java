/*
 * Callback for a retry action; WashDescribActivity registers itself through
 * LoadingHelper.SetListener and reloads its detail in OnRetryClick.
 */
package com.galnovik.ui.view;

public interface LoadingListener {
	void OnRetryClick();
}
