/*
 * Edits the user's profile. onCreate fills the form from intent extras, and GetExtra falls back to
 * the stored account value for each one that is missing. onClick either closes the screen on
 * cancel, or reads the fields, checks the phone and sends DoPersonConfigScene while a progress
 * dialog shows. The reply comes back to this activity: success copies the sent values into
 * AccountManager and finishes with RESULT_OK, while failure only shows a toast and leaves the form
 * open.
 */
package com.galnovik.whh.my;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.galnovik.account.AccountManager;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.tools.Util;
import com.galnovik.whh.BaseActivity;
import com.galnovik.whh.MainActivity;
import com.galnovik.whh.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 个人设置: nickname, sex, QQ and phone. MycenterView hands over the loaded profile as extras;
 * without them (ContentActivity) the stored account is shown. A save also updates the stored
 * account and has the MY tab reload.
 */
public class PersonConfigActivity extends BaseActivity implements OnSceneCallBack,
		View.OnClickListener {
	EditText edit_nickname;
	EditText edit_qq;
	EditText edit_phone;
	RadioButton radio_man;
	RadioButton radio_woman;
	ProgressDialog dialog;
	/**
	 * These fields hold what onClick sent, so OnSuccess stores exactly those values in the
	 * account.
	 */
	String sex;
	String nickname;
	String qq;
	String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mycenter_personconfig_layout);
		MyListHelper.InitTitle(this, "个人设置");
		AccountManager account = AccountManager.getInstance();
		nickname = GetExtra("nickname", account.getNickname());
		sex = GetExtra("sex", account.getSex());
		ImageLoader.getInstance().displayImage(account.getUserImage(),
				(ImageView) findViewById(R.id.mycenconfig_icon));
		((TextView) findViewById(R.id.mycenter_personconf_nickname)).setText(nickname);
		radio_man = (RadioButton) findViewById(R.id.mycenter_radiobutton_man);
		radio_woman = (RadioButton) findViewById(R.id.mycenter_radiobutton_woman);
		// Any sex value other than 女, including null, checks the man button instead.
		radio_woman.setChecked("女".equals(sex));
		radio_man.setChecked(!"女".equals(sex));
		edit_nickname = (EditText) findViewById(R.id.mycenter_person_changname_edit);
		edit_nickname.setText(nickname);
		edit_qq = (EditText) findViewById(R.id.mycenter_person_changqq_edit);
		edit_qq.setText(GetExtra("qq", account.getQQ()));
		edit_phone = (EditText) findViewById(R.id.mycenter_person_changphone_edit);
		edit_phone.setText(GetExtra("phoneNum", account.getPhone()));
		findViewById(R.id.mycenter_person_config_submit).setOnClickListener(this);
		findViewById(R.id.mycenter_person_config_cancel).setOnClickListener(this);
	}

	/**
	 * Returns the intent's string extra, or stored when the extra is absent; an extra that is
	 * present but empty is kept as empty.
	 */
	private String GetExtra(String key, String stored) {
		String value = getIntent().getStringExtra(key);
		return value == null ? stored : value;
	}

	@Override
	public void onClick(View v) {
		// Only the cancel button is told apart; any other view this listens on is treated as
		// submit.
		if (v.getId() == R.id.mycenter_person_config_cancel) {
			finish();
			return;
		}
		// Values are trimmed before both the phone check and the send.
		nickname = edit_nickname.getText().toString().trim();
		qq = edit_qq.getText().toString().trim();
		phone = edit_phone.getText().toString().trim();
		sex = radio_woman.isChecked() ? "女" : "男";
		// An empty phone passes and is sent empty; a non-empty one must satisfy isPhone or
		// CheckPhone.
		if (!Util.IsEmpty(phone) && !Util.isPhone(phone) && !Util.CheckPhone(phone)) {
			Toast.makeText(this, "请输入正确电话号码!", Toast.LENGTH_SHORT).show();
			return;
		}
		// The dialog is kept in a field because the reply arrives later in OnSuccess or OnFailed,
		// and both dismiss it.
		dialog = ProgressDialog.show(this, "请稍后......", "保存中......");
		new DoPersonConfigScene().doScene(this, AccountManager.getInstance().getUserid(),
				sex, nickname, qq, phone);
	}

	@Override
	public void OnSuccess(Object data, NetSceneBase netScene) {
		dialog.dismiss();
		AccountManager account = AccountManager.getInstance();
		account.setNickname(nickname);
		account.setSex(sex);
		account.setQQ(qq);
		account.setPhone(phone);
		// Makes the MY tab reload when the user returns to it.
		MainActivity.isrefresh = true;
		Toast.makeText(this, "修改成功!", Toast.LENGTH_SHORT).show();
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene) {
		dialog.dismiss();
		// Status -2 shows a network hint; any other status shows the server's info text directly.
		Toast.makeText(this, status == -2 ? "请检查网络设置" : info, Toast.LENGTH_SHORT).show();
	}
}
