/*
 * Feedback screen. A counter follows the text length. The submit button trims and checks the text,
 * shows a progress dialog and sends the text with DoFeedBackScene. This activity is the callback:
 * it closes the dialog and either finishes with a success toast or stays open with an error toast.
 * Cancel just closes the screen.
 */
package com.galnovik.whh.my;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galnovik.account.AccountManager;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.tools.Util;
import com.galnovik.whh.BaseActivity;
import com.galnovik.whh.R;

/**
 * 意见反馈: sends the typed text with the user id (0 when logged out).
 */
public class FeedBackActivity extends BaseActivity implements OnSceneCallBack,
		View.OnClickListener {
	EditText editText;
	TextView textView_num;
	ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.feedback_layout);
		MyListHelper.InitTitle(this, "意见反馈");
		editText = (EditText) findViewById(R.id.feedback_edit);
		textView_num = (TextView) findViewById(R.id.info_number);
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Shows the current length against 200, e.g. "37/200"; this listener does not cut
				// the text.
				textView_num.setText(s.length() + "/200");
			}
		});
		findViewById(R.id.feedback_sub).setOnClickListener(this);
		findViewById(R.id.feedback_can).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the two buttons get this listener, so any click that is not cancel is treated as
		// submit.
		if (v.getId() == R.id.feedback_can) {
			finish();
			return;
		}
		String message = editText.getText().toString().trim();
		// Input of only whitespace is refused, since it is empty after trim.
		if (Util.IsEmpty(message)) {
			Toast.makeText(this, "请输入反馈内容!", Toast.LENGTH_SHORT).show();
			return;
		}
		dialog = ProgressDialog.show(this, "请稍后......", "提交中......");
		String userid = AccountManager.getInstance().getUserid();
		new DoFeedBackScene().doScene(this, message,
				Util.IsEmpty(userid) ? 0 : Integer.parseInt(userid));
	}

	@Override
	public void OnSuccess(Object data, NetSceneBase netScene) {
		// The dialog is created in onClick before the request goes out, so it exists when either
		// callback arrives.
		dialog.dismiss();
		Toast.makeText(this, "提交成功!", Toast.LENGTH_SHORT).show();
		finish();
	}

	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene) {
		dialog.dismiss();
		// Status -2 gets a fixed network hint; any other failure shows the server's info text.
		Toast.makeText(this, status == -2 ? "请检查网络设置!" : info, Toast.LENGTH_SHORT).show();
	}
}
