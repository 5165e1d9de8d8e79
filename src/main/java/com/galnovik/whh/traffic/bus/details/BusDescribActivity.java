/*
 * Shows the details of one bus route, identified by the "id" extra, with the "TITLE" extra as its
 * heading. init shows the loading view and starts a details DoGetBusScene. On success, callback
 * hides the loading view and fills the TextViews from the returned BusInfo; on failure it calls
 * ErrorAlert. OnRetryClick repeats the same request with a fresh scene. The title-bar button
 * labelled "收藏" (save) posts the route as a bus favorite for the logged-in user, or opens
 * LoginActivity when no user id is set.
 */
package com.galnovik.whh.traffic.bus.details;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galnovik.account.AccountManager;
import com.galnovik.logic.PostSaveScene;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.tools.Util;
import com.galnovik.ui.view.LoadingHelper;
import com.galnovik.ui.view.LoadingListener;
import com.galnovik.whh.BaseActivity;
import com.galnovik.whh.R;
import com.galnovik.whh.SearchType;
import com.galnovik.whh.map.WhhMapActivity;
import com.galnovik.whh.my.LoginActivity;
import com.galnovik.whh.traffic.bus.BusInfo;

public class BusDescribActivity extends BaseActivity implements View.OnClickListener, LoadingListener {
	ImageButton back, next;
	TextView title, nextText, from, destination, departureTime, interval, price, driveCicuit, phoneNum, company;
	Intent intent;
	/**
	 * This is the detail scene from the details package, not the list scene of the same name, and
	 * its callback receives details.BusInfos.
	 */
	DoGetBusScene scene;
	OnSceneCallBack callback = new OnSceneCallBack() {
		public void OnFailed(int status, String info, NetSceneBase netScene) {
			ErrorAlert(status, info);
		};

		@Override
		public void OnSuccess(Object data, NetSceneBase netScene) {
			loadingHelper.Hide();
			BusInfos result = (BusInfos) data;
			BusInfo bus = result.item;

			from.setText(bus.start);
			destination.setText(bus.destination);
			departureTime.setText(bus.departuretime);
			// An empty frequency, or one containing "无" or "没有" (none), is shown as "其他" (other);
			// for example "无" shows "其他", while "10分钟" is shown unchanged.
			if (bus.frequency.isEmpty() || bus.frequency.contains("无") || bus.frequency.contains("没有")) {
				interval.setText("其他");
			} else {
				interval.setText(bus.frequency);
			}
			price.setText(bus.price);
			driveCicuit.setText(bus.drivecicuit);
			// Html.fromHtml underlines the number; in onClick, toString on the displayed text
			// gives the digits without the markup.
			phoneNum.setText(Html.fromHtml("<u>" + bus.phone + "</u>"));
			company.setText(bus.company);
		}
	};
	ImageView map;
	LoadingHelper loadingHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.traffic_bus_describ_layout);
		titleInit();
		init();
	}

	private void init() {
		// loadingHelper is created before the request starts, since both ShowLoading here and Hide
		// in the callback use it.
		loadingHelper = new LoadingHelper(this, findViewById(R.id.prompt_linear));
		loadingHelper.SetListener(this);
		intent = getIntent();

		from = (TextView) findViewById(R.id.from);
		destination = (TextView) findViewById(R.id.destination);
		departureTime = (TextView) findViewById(R.id.departureTime);
		interval = (TextView) findViewById(R.id.interval);
		price = (TextView) findViewById(R.id.price);
		driveCicuit = (TextView) findViewById(R.id.driveCicuit);
		phoneNum = (TextView) findViewById(R.id.phoneNum);
		phoneNum.setOnClickListener(this);
		company = (TextView) findViewById(R.id.company);

		loadingHelper.ShowLoading();

		scene = new DoGetBusScene();
		// The id comes from the list screen's intent; doScene sends the request, and the result is
		// delivered to callback.
		scene.doScene(intent.getStringExtra("id"));
		scene.SetCallBack(callback);
	}

	private void titleInit() {
		intent = getIntent();

		// The heading is used as passed; BusActivity has already appended the word for "bus" where
		// needed.
		String ti = intent.getStringExtra("TITLE");

		title = (TextView) findViewById(R.id.top_title_textview);
		title.setText(ti);

		back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		back.setOnClickListener(this);
		map = (ImageView) findViewById(R.id.top_title_image_map);
		map.setVisibility(View.GONE);

		next = (ImageButton) findViewById(R.id.top_title_next_ibtn);
		next.setOnClickListener(this);

		nextText = (TextView) findViewById(R.id.top_title_next_text);
		nextText.setText("收藏");
		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Saving needs a non-empty user id from AccountManager; without one the user gets
				// a toast and the login screen, and nothing is posted.
				if (!AccountManager.getInstance().getUserid().isEmpty()) {
					PostSaveScene scene = new PostSaveScene();
					// Re-reading getIntent() means the route id comes from the launching intent,
					// even though onClick may have replaced the intent field.
					intent = getIntent();
					scene.doScene(new OnSceneCallBack() {

						@Override
						public void OnSuccess(Object data, NetSceneBase netScene) {
							Toast.makeText(BusDescribActivity.this, R.string.Save_Success, Toast.LENGTH_SHORT).show();
						}

						@Override
						public void OnFailed(int status, String info, NetSceneBase netScene) {
							Toast.makeText(BusDescribActivity.this, info, Toast.LENGTH_SHORT).show();
						}
					}, AccountManager.getInstance().getUserid(), intent.getStringExtra("id"), SearchType.BUS);
				} else {
					Toast.makeText(BusDescribActivity.this, R.string.No_Login_Save, Toast.LENGTH_SHORT).show();
					startActivity(new Intent(BusDescribActivity.this, LoginActivity.class));
				}

			}
		});
		isShowMapIcon(map, null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_title_back_ibtn:

			finish();
			break;
		case R.id.top_title_image_map:

			intent = new Intent(BusDescribActivity.this, WhhMapActivity.class);
			intent.putExtra("MapType", SearchType.BUS);
			startActivity(intent);
			break;
		case R.id.phoneNum:
			// The shown number is passed to Util.AlterPhone with surrounding spaces trimmed.
			Util.AlterPhone(this, phoneNum.getText().toString().trim());
			break;

		}
	}

	@Override
	public void OnRetryClick() {
		// Retry builds a new scene rather than reusing the old one, and shows the loading view
		// again before requesting.
		intent = getIntent();
		loadingHelper.ShowLoading();
		scene = new DoGetBusScene();
		scene.doScene(intent.getStringExtra("id"));
		scene.SetCallBack(callback);
	}
}
