/*
 * Displays a pushed message taken from the msg Intent extra and rendered as HTML, or a fixed
 * empty-message text when that extra is empty. The top back button just finishes the activity.
 */
package com.galnovik.whh.msgpush;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.galnovik.tools.Util;
import com.galnovik.whh.R;

/**
 * 
 * [Description]:
 * 推送信息详情页面
 */
public class MsgShowActivity extends Activity {

	TextView msgText; //推送消息内容展示
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msgshow_layout);
		init();
		
	}
	
	private void init()
	{
		findViewById(R.id.top_title_back_ibtn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		msgText=(TextView)findViewById(R.id.msg_show_text);
		// Util.IsEmpty chooses the branch, so an empty msg shows the placeholder rather than blank
		// text.
		if(!Util.IsEmpty(this.getIntent().getExtras().getString("msg")))
		{
			msgText.setText(Html.fromHtml(this.getIntent().getExtras().getString("msg")));
		}else{
			msgText.setText("消息为空！");
		}
	}

}
