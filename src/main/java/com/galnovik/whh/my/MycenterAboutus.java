/*
 * Shows the static about page with a title bar. Its only behaviour is the button, which passes its
 * own label text to Util.AlterPhone, so the number dialled is whatever text the layout puts on
 * that button.
 */
package com.galnovik.whh.my;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.galnovik.tools.Util;
import com.galnovik.whh.BaseActivity;
import com.galnovik.whh.R;

/**
 * 关于我们: a static page; the button shows the service number and dials it.
 */
public class MycenterAboutus extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mycenter_aboutus_layout);
		MyListHelper.InitTitle(this, "关于我们");
		findViewById(R.id.about_us_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Util.AlterPhone(MycenterAboutus.this, ((Button) v).getText().toString());
			}
		});
	}
}
