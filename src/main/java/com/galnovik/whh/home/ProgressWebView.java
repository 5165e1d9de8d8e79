/*
 * Adds a 5-pixel horizontal ProgressBar as a child pinned at the top across the full width. The
 * bar shows while progress is below 100 and hides at 100. A plain WebViewClient keeps navigation
 * inside this view, and JavaScript is turned on.
 */
package com.galnovik.whh.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * A WebView with a thin progress bar across its top while a page loads. Links open in this view.
 */
public class ProgressWebView extends WebView {

	ProgressBar progressBar;

	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		// WebView lays its children out with AbsoluteLayout params: full width, 5 pixels high, at
		// x 0 and y 0.
		progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(
				AbsoluteLayout.LayoutParams.MATCH_PARENT, 5, 0, 0));
		addView(progressBar);
		setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (newProgress == 100) {
					progressBar.setVisibility(View.GONE);
				} else {
					progressBar.setVisibility(View.VISIBLE);
					progressBar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}
		});
		setWebViewClient(new WebViewClient());
		getSettings().setJavaScriptEnabled(true);
	}
}
