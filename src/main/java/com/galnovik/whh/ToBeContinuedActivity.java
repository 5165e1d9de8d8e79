/*
 * Sets the title bar to 敬请期待 with only the back button wired. Finishing without setResult leaves
 * the caller RESULT_CANCELED.
 */
package com.galnovik.whh;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * Static "coming soon" page. HomeView starts it with request code 1, which MainActivity reads as a
 * login result, so it never sets RESULT_OK.
 */
public class ToBeContinuedActivity extends BaseActivity implements View.OnClickListener {
	TextView title;
	ImageButton back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.continue_layout);
		title = (TextView) findViewById(R.id.top_title_textview);
		title.setText("敬请期待");
		back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// back is the only registered view, so any click here closes the page.
		finish();
	}
}
