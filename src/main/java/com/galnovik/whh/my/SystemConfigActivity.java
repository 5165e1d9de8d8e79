/*
 * Builds the system settings screen, a list filled by MyListViewAdapter whose taps, by position,
 * open the rating screen, the feedback screen, an update check or the about screen. The update
 * check runs through the Umeng update agent: it shows a progress dialog, registers a listener, and
 * starts the check. The listener then dismisses the dialog for the handled statuses and shows
 * either the agent's update dialog or an alert, and finally unregisters itself.
 */
package com.galnovik.whh.my;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovik.tools.Util;
import com.galnovik.whh.BaseActivity;
import com.galnovik.whh.R;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

public class SystemConfigActivity extends BaseActivity {
	MyScrollView myScrollView;
	MyListViewAdapter adapter;
	ListView listView;
	ImageButton button_back;
	ProgressDialog dialog;
	TextView textView_title;
	/**
	 * One Intent is reused for every navigation; setClass changes only its target before each
	 * startActivity.
	 */
	Intent intent = new Intent();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mycenter_systemconfig_layout);
		find();
		// Runs after find because it needs listView and adapter to exist.
		setlistview();
	}

	/**
	 * 找控件
	 */
	private void find() {
		adapter = new MyListViewAdapter(this, 0);
		listView = (ListView) findViewById(R.id.mycenter_system_listview);
		button_back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		button_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		textView_title = (TextView) findViewById(R.id.top_title_textview);
		textView_title.setText("系统设置");
	}

	/**
	 * 给listview 设置item的点击事件
	 */
	private void setlistview() {
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// arg2 is the tapped row position; the mapping relies on the adapter listing the
				// rows in this order, and positions above 3 do nothing.
				switch (arg2) {
				case 0:
					intent.setClass(SystemConfigActivity.this,
							ScoreActivity.class);
					startActivity(intent);
					break;
				case 1:
					intent.setClass(SystemConfigActivity.this,
							FeedBackActivity.class);
					startActivity(intent);
					break;
				case 2:
					updateApp();
					break;
				case 3:
					intent.setClass(SystemConfigActivity.this,
							MycenterAboutus.class);
					startActivity(intent);
					break;

				default:
					break;
				}
			}
		});
	}

	// 更新app
	private void updateApp() {
		// A new dialog is made for each check, so the listener dismisses the one shown for that
		// check.
		dialog = new ProgressDialog(this);
		dialog.setTitle("请稍后......");
		dialog.setMessage("检查更新中......");
		dialog.show();
		// The listener is registered before update is called, so a result has a receiver when it
		// arrives.
		UmengUpdateListener updateListener = new UmengUpdateListener() {
			@Override
			public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
				switch (updateStatus) {
				case UpdateStatus.Yes: // has update


					dialog.dismiss();
					// Hands the returned update information to the agent's own dialog, which
					// offers the new version.
					UmengUpdateAgent.showUpdateDialog(SystemConfigActivity.this,
							updateInfo);

					break;
				case UpdateStatus.No: // has no update
					dialog.dismiss();
					// The alert includes the installed version name read through
					// Util.getAppVersionName.
					Alert("当前已是最新版本,版本号：" + Util.getAppVersionName(SystemConfigActivity.this));
					break;
				case UpdateStatus.NoneWifi: // none wifi
					dialog.dismiss();
					Alert("当前非WIFI连接模式，无法更新");
					break;
				case UpdateStatus.Timeout: // time out
					dialog.dismiss();
					Alert("网络连接超时");
					break;
				}
				// Clearing the listener after one result keeps it from receiving results of later
				// update checks.
				UmengUpdateAgent.setUpdateListener(null);
			}
		};

		// 监听更新
		UmengUpdateAgent.setUpdateListener(updateListener);
		// 开始更新
		UmengUpdateAgent.update(this);
	}
}
