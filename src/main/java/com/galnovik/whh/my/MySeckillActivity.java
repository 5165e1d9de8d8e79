/*
 * Shows the user's seckill tickets. It sets a titleless layout and hands the pull-down list to a
 * MySeckillList with server type SECKILL and detail type 2, which starts loading at once.
 */
package com.galnovik.whh.my;

import android.os.Bundle;
import android.view.Window;

import com.galnovik.whh.BaseActivity;
import com.galnovik.whh.R;
import com.galnovik.whh.SearchType;

/**
 * 我的秒杀: the seckill tickets; a row opens the ticket's detail.
 */
public class MySeckillActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mycenter_seckill_layout);
		MyListHelper.InitTitle(this, "我的秒杀");
		new MySeckillList(this, getWindow().getDecorView(),
				R.id.mycenter_seckill_pulldownlistview, SearchType.SECKILL, 2).GetData();
	}
}
