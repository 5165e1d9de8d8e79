/*
 * Shows one job posting. init binds the title bar, ten text views and the image, then sends a
 * DoGetInviteScene with the "id" extra. OnSuccess stores the parsed InviteInfoItems in infoItems,
 * fills the views and loads the first picture. OnFailed shows an error on the LoadingHelper, whose
 * retry reruns getdata. The phone view reads infoItems only after a successful load.
 */
package com.galnovik.whh.market.job;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.tools.Util;
import com.galnovik.ui.view.LoadingHelper;
import com.galnovik.ui.view.LoadingListener;
import com.galnovik.whh.BaseActivity;
import com.galnovik.whh.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class InviteInfoActivity extends BaseActivity implements
		LoadingListener, OnSceneCallBack, View.OnClickListener {

	/**
	 * id
	 */
	String id;
	TextView textView_title;
	ImageButton button_back;
	LoadingHelper helper;

	ImageView imageView;

	/**
	 * textViews[i] matches ids[i]: OnSuccess fills 0 with the title, 1 company, 2 job, 3 money, 4
	 * exp, 5 education, 6 num, 7 phone, 8 Address and 9 the HTML description.
	 */
	int[] ids = { R.id.jobinfo_layout_textview_company_title,
			R.id.jobinfo_layout_textview_company_name,
			R.id.jobinfo_layout_textview_job, R.id.jobinfo_layout_textview_money,
			R.id.jobinfo_layout_textview_exp, R.id.jobinfo_layout_textview_edu,
			R.id.jobinfo_layout_textview_num, R.id.jobinfo_layout_textview_phone,
			R.id.jobinfo_layout_textview_add, R.id.jobinfo_layout_textview_info, };

	TextView[] textViews = new TextView[ids.length];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jobinfo_invite_layout);
		init();
	}

	private void init() {

		button_back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		textView_title = (TextView) findViewById(R.id.top_title_textview);
		textView_title.setText("招聘");

		button_back.setOnClickListener(this);

		for (int i = 0; i < ids.length; i++) {
			textViews[i] = (TextView) findViewById(ids[i]);
		}

		textViews[7].setOnClickListener(this);
		// Index 7 is the phone, underlined so it reads as tappable.
		textViews[7].getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		helper = new LoadingHelper(this, findViewById(R.id.prompt_linear));
		helper.ShowLoading();
		helper.SetListener(this);

		imageView = (ImageView) findViewById(R.id.jobinfo_layout_image);
		imageView.setOnClickListener(this);

		// id must be read before getdata builds the request from it.
		getIntentInfo();
		getdata();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.jobinfo_layout_textview_phone:
			// infoItems stays null until the first OnSuccess, so a tap before then does nothing.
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
		DoGetInviteScene scene = new DoGetInviteScene();
		scene.doJobScene(this, id);
	}

	@Override
	public void OnRetryClick() {
		helper.ShowLoading();
		getdata();
	}

	@Override
	public void OnFailed(int errorId, String errorInfo, NetSceneBase netScene) {
		// -2 shows the generic error view; any other failure shows the fixed "数据解析出错" text instead
		// of errorInfo.
		if (errorId == -2) {
			helper.ShowError();
		} else {
			helper.ShowErrorInfo("数据解析出错");
		}
	}

	InviteInfoItems infoItems;

	@Override
	public void OnSuccess(Object respone, NetSceneBase netScene) {
		helper.Hide();
		// The cast holds because DoGetInviteScene.CreateJsonItems builds an InviteInfoItems.
		infoItems = (InviteInfoItems) respone;
		textViews[0].setText(infoItems.item.title);
		textViews[1].setText(infoItems.item.CompanyName);
		textViews[2].setText(infoItems.item.Job);
		textViews[3].setText(infoItems.item.money);
		textViews[4].setText(infoItems.item.exp);
		// An empty education falls back to "暂无"; the description below does the same but is also
		// rendered through Html.fromHtml.
		if(Util.IsEmpty(infoItems.item.education))
		{
			textViews[5].setText("暂无");
		}else {
			textViews[5].setText(infoItems.item.education);
		}
		
		textViews[6].setText(infoItems.item.num);
		textViews[7].setText(infoItems.item.phone);
		textViews[8].setText(infoItems.item.Address);
		
		if(Util.IsEmpty(infoItems.item.info))
		{
			textViews[9].setText(Html.fromHtml("暂无"));
		}else {
			textViews[9].setText(Html.fromHtml(infoItems.item.info));
		}
		
		// Only the first picture is shown; with no pictures the image view keeps its layout
		// content.
		if (infoItems.item.arrayList.size() != 0) {
			ImageLoader.getInstance().displayImage(
					infoItems.item.arrayList.get(0), imageView);
		}
	}
}
