/*
 * Shows a page that loads the "url" extra into a ProgressWebView, as HomeView's poster click with
 * urltype 0 supplies it, with a back button that finishes the activity.
 */
package com.galnovik.whh.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.galnovik.whh.BaseActivity;
import com.galnovik.whh.R;

public class HomeAdsActivity extends BaseActivity implements View.OnClickListener{

	ImageView goBack;
	ProgressWebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.home_ads_layout);
		init();
	}
	private void init(){
		goBack=(ImageView) this.findViewById(R.id.top_title_back_ibtn);
		goBack.setOnClickListener(this);
		webView=(ProgressWebView) this.findViewById(R.id.ads_webview);
		// The Intent must carry extras, because getExtras returns null when the activity is
		// started without any.
		webView.loadUrl(this.getIntent().getExtras().getString("url"));
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_title_back_ibtn:
			this.finish();
			break;

		default:
			break;
		}
	}
	
	
	
}
