/*
 * Shows one job applicant's details. init binds the views and starts a DoGetAppleyinfoScene with
 * the "id" extra, and the scene reports back through OnSuccess or OnFailed. OnSuccess keeps the
 * parsed AppleyInfoItems in infoItems, which the phone click then reads. OnRetryClick reruns the
 * same request after a failure.
 */
package com.galnovik.whh.market.job;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.tools.Util;
import com.galnovik.ui.view.LoadingHelper;
import com.galnovik.ui.view.LoadingListener;
import com.galnovik.whh.BaseActivity;
import com.galnovik.whh.R;

/**
 * 专为求职的活动
 */
public class AppleyInfoActivity extends BaseActivity implements
		LoadingListener, OnSceneCallBack, View.OnClickListener {

	String id;
	TextView textView_title;
	ImageButton button_back;
	LoadingHelper helper;

	/**
	 * Order matters: textViews[i] holds the view for ids[i], so index 0 is the title, 5 the phone
	 * and 9 the free-text info, as init and OnSuccess expect.
	 */
	int[] ids = { R.id.jobappley_layout_title, R.id.jobappley_layout_name,
			R.id.jobappley_layout_education, R.id.jobappley_layout_sex,
			R.id.jobappley_layout_age, R.id.jobappley_layout_phone,
			R.id.jobappley_layout_salary, R.id.jobappley_layout_QQ,
			R.id.jobappley_layout_email, R.id.jobappley_layout_info };
	TextView[] textViews = new TextView[ids.length];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.job_appley_info_layout);
		init();
	}

	private void init() {
		for (int i = 0; i < ids.length; i++) {
			textViews[i] = (TextView) findViewById(ids[i]);
		}

		textView_title = (TextView) findViewById(R.id.top_title_textview);
		textView_title.setText("求职");
		button_back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		button_back.setOnClickListener(this);

		helper = new LoadingHelper(this, findViewById(R.id.prompt_linear));
		helper.ShowLoading();
		helper.SetListener(this);
		// Only the phone number is drawn underlined and given a click listener, which marks it as
		// the one tappable field.
		textViews[5].getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		textViews[5].setOnClickListener(this);
		// 获取数据
		getIntentInfo();
		// getIntentInfo has just set id and getdata sends it, so these two calls must stay in this
		// order.
		getdata();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.jobappley_layout_phone:
			// infoItems stays null until the first OnSuccess, so a tap while loading or after a
			// failure does nothing.
			if (infoItems != null) {
				Util.AlterPhone(this, infoItems.item.phone);
			}
			break;
		case R.id.top_title_back_ibtn:
			finish();
			break;
		}
	}

	private void getIntentInfo() {
		id = getIntent().getStringExtra("id");
	}

	private void getdata() {
		DoGetAppleyinfoScene scene = new DoGetAppleyinfoScene();
		scene.doJobScene(this, id);
	}

	@Override
	public void OnRetryClick() {
		helper.ShowLoading();
		getdata();
	}

	@Override
	public void OnFailed(int errorId, String errorInfo, NetSceneBase netScene) {
		// An errorId of -2 shows the helper's generic error view; any other failure shows the text
		// the scene passed in.
		if (errorId == -2) {
			helper.ShowError();
		} else {
			helper.ShowErrorInfo(errorInfo);
		}
	}

	AppleyInfoItems infoItems;

	@Override
	public void OnSuccess(Object respone, NetSceneBase netScene) {
		helper.Hide();
		// The cast holds because DoGetAppleyinfoScene.CreateJsonItems builds an AppleyInfoItems.
		infoItems = (AppleyInfoItems) respone;
		textViews[0].setText(infoItems.item.title);
		textViews[1].setText("姓名: " + infoItems.item.name);
		textViews[2].setText("学历:" + infoItems.item.education);

		textViews[3].setText(infoItems.item.sex);
		textViews[4].setText(infoItems.item.age);
		textViews[5].setText(infoItems.item.phone);
		textViews[6].setText(infoItems.item.money);
		textViews[7].setText(infoItems.item.QQ);
		textViews[8].setText(infoItems.item.email);

		// An empty info field shows the fixed "暂无" text; both branches go through Html.fromHtml,
		// so markup in the content is rendered as styled text.
		if (Util.IsEmpty(infoItems.item.info)) {
			textViews[9].setText(Html.fromHtml("暂无"));
		} else {
			textViews[9].setText(Html.fromHtml(infoItems.item.info));
		}

	}

}
