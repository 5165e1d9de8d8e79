/*
 * Collects a user name and a password typed twice, validates them locally, then sends a
 * registration request through DoLogonScene with this activity as the callback. A progress dialog
 * covers the request, and OnFailed or OnSuccess dismisses it. On success the entered name and
 * password go back to the calling activity as result extras and the screen closes, so a caller
 * that started it for a result can fill its own login fields. find must run before check, because
 * check reads the views and the dialog that find sets up.
 */
package com.galnovik.whh.my;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.galnovik.model.LogonItems;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.whh.BaseActivity;
import com.galnovik.whh.R;

public class RegisterActivity extends BaseActivity implements
		OnSceneCallBack {
	private EditText editText_logon_name;
	private EditText editText_logon_password;
	private EditText editText_logon_password_again;
	private Button button_mylogon_submit;
	private Button button_mylogon_cancel;
	/**
	 * Snapshot of the field texts taken by check; OnSuccess returns these values, not whatever the
	 * fields hold when the response arrives.
	 */
	private String my_logon_name;
	private String my_logon_password;
	private String my_logon_password_again;
	/**
	 * Created once in find and reused for every submission.
	 */
	ProgressDialog dialog;
	private TextView textView_title;
	private ImageButton button_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置没有标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Comes after requestWindowFeature, because Android requires window features to be
		// requested before content is set.
		setContentView(R.layout.mycenter_logon_layout);
		find();
	}

	/**
	 * find控件并注册事件
	 */
	public void find() {
		editText_logon_name = (EditText) findViewById(R.id.my_logon_login_name);
		editText_logon_password = (EditText) findViewById(R.id.my_logon_login_password);
		editText_logon_password_again = (EditText) findViewById(R.id.my_logon_login_password_again);
		button_mylogon_submit = (Button) findViewById(R.id.my_logon_submit);
		button_mylogon_cancel = (Button) findViewById(R.id.my_logon_cancel);
		button_mylogon_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		button_mylogon_submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				check();
			}
		});
		textView_title = (TextView) findViewById(R.id.top_title_textview);
		textView_title.setText("注册");
		button_back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		button_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// One dialog for the whole screen; check shows it and both callbacks dismiss it.
		dialog = new ProgressDialog(this);
	}

	private void check() {
		my_logon_name = editText_logon_name.getText().toString();
		my_logon_password = editText_logon_password.getText().toString();
		my_logon_password_again = editText_logon_password_again.getText()
				.toString();
		// Rules run in order and the first failure shows a toast and sends nothing; for example
		// name "a", password "x", confirm "y" passes the three emptiness checks and stops at the
		// mismatch. isEmpty only rejects zero length, so a name of spaces passes.
		if (my_logon_name.isEmpty()) {
			Toast.makeText(this, "请输入用户名", Toast.LENGTH_SHORT).show();
		} else if (my_logon_password.isEmpty()) {
			Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
		} else if (my_logon_password_again.isEmpty()) {
			Toast.makeText(this, "请输入确认密码", Toast.LENGTH_SHORT).show();
		} else if (!my_logon_password.equals(my_logon_password_again)) {
			Toast.makeText(this, "两次输入密码不同", Toast.LENGTH_SHORT).show();
		} else {
			dialog.setTitle("注册中......");
			dialog.setMessage("请稍后......");
			dialog.show();
			// Passing this makes the activity's OnFailed or OnSuccess receive the outcome.
			new DoLogonScene().doScene(this, my_logon_name, my_logon_password);
		}
	}

	@Override
	public void OnFailed(int code, String info, NetSceneBase netScene) {
		dialog.dismiss();
		// Code -2 gets a fixed network hint; any other code shows the static
		// LogonItems.mistakeinfo instead of the info argument.
		if (code == -2) {
			Toast.makeText(RegisterActivity.this, "请检查网络设置", Toast.LENGTH_SHORT)
					.show();
		} else {
			Toast.makeText(RegisterActivity.this, LogonItems.mistakeinfo,
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void OnSuccess(Object out, NetSceneBase netScene) {
		Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_SHORT)
				.show();
		dialog.dismiss();
		// The name and password are returned under the keys "name" and "password" with RESULT_OK.
		Intent intent = new Intent();
		intent.putExtra("name", my_logon_name);
		intent.putExtra("password", my_logon_password);
		setResult(RESULT_OK, intent);
		finish();
	}
}
