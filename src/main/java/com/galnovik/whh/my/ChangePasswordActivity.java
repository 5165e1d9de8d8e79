/*
 * Lets the current user change their password. find binds the three edit boxes and the buttons and
 * creates the progress dialog. The submit handler validates the input, and only when all three
 * boxes are filled and the two new entries match does it show the dialog and start a
 * DoChangePasswordScene with this activity as the callback. OnSuccess and OnFailed both dismiss
 * that shared dialog, then either toast success and finish, or toast the failure text.
 */
package com.galnovik.whh.my;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.galnovik.account.AccountManager;
import com.galnovik.model.ChangePasswordItems;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.tools.Util;
import com.galnovik.whh.BaseActivity;
import com.galnovik.whh.R;

public class ChangePasswordActivity extends BaseActivity implements OnSceneCallBack {

	ImageButton button_back;
	TextView textView_title;
	
	/**
	 * 取消这个Button主要是返回到前一个Activity
	 */
	private Button button_cancel;
	/**
	 * 编辑框设置
	 */
	private EditText editText_oldpassword,editText_newpassowrd,editText_newpaswordagain;
	private Button button_submit;
	private String oldpassword,newpassword,newpasswordagain;
	
	@Override
	public void OnFailed(int errorCode, String errorInfo, NetSceneBase source) {
		dialog.dismiss();
		// errorCode -2 gets a fixed network-settings toast. Other codes show the static
		// ChangePasswordItems.information text, not the errorInfo argument.
		if(errorCode==-2){
			Toast.makeText(ChangePasswordActivity.this, "请检查网络设置", Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(ChangePasswordActivity.this, ChangePasswordItems.information, Toast.LENGTH_SHORT).show();
		}
	}
	
	ProgressDialog dialog;

	@Override
	public void OnSuccess(Object result, NetSceneBase source) {
		dialog.dismiss();
		
		Toast.makeText(ChangePasswordActivity.this,"修改成功!",Toast.LENGTH_SHORT).show();
		finish();
		
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mycenter_passwordchange_layout);

		find();
	}

	/**
	 * 取得页面上的编辑框，按钮并设置事件处理
	 */
	public void find() {
		button_cancel = (Button) findViewById(R.id.mycenter_changepassword_cancel);
		button_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		editText_oldpassword = (EditText) findViewById(R.id.mycenter_person_change_oldpassword_edit);

		editText_newpassowrd = (EditText) findViewById(R.id.mycenter_person_change_newpassword_edit);
		editText_newpaswordagain = (EditText) findViewById(R.id.mycenter_person_change_newpassword_enter_edit);
		button_submit = (Button) findViewById(R.id.mycenter_changepassword_submit);
		// The dialog is built here, before the submit listener exists, so both callbacks always
		// find a dialog to dismiss.
		dialog= new ProgressDialog(this);
		
		button_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 获取密码
				oldpassword = editText_oldpassword.getText().toString();
				newpassword = editText_newpassowrd.getText().toString();
				newpasswordagain = editText_newpaswordagain.getText().toString();

				// 密码验证
				if (Util.IsEmpty(oldpassword))
				{
					// The checks run in order and stop at the first failure: empty old, empty new,
					// empty confirmation, then a match test. For example, old a, new b and confirm
					// c reach the last branch and only toast the mismatch, so no request is sent.
					Toast.makeText(ChangePasswordActivity.this, "请输入旧密码!",Toast.LENGTH_SHORT).show();
				} else if (Util.IsEmpty(newpassword))
				{
					Toast.makeText(ChangePasswordActivity.this, "请输入新密码!",Toast.LENGTH_SHORT).show();
				} else if (Util.IsEmpty(newpasswordagain))
				{
					Toast.makeText(ChangePasswordActivity.this, "请确认新密码!",Toast.LENGTH_SHORT).show();
				} else if(newpassword.equals(newpasswordagain))
				{
					// The dialog is shown before the request starts and stays up until OnSuccess
					// or OnFailed dismisses it.
					dialog.setTitle("请稍后......");
					dialog.setMessage("提交中.......");
					dialog.show();
					// The stored user id string is parsed to int because doScene takes the id as
					// an int.
					new DoChangePasswordScene().doScene(ChangePasswordActivity.this,
							Integer.parseInt(AccountManager.getInstance().getUserid()),
							oldpassword,newpassword);
				}else if(!newpassword.equals(newpasswordagain))
				{
					Toast.makeText(ChangePasswordActivity.this,"两次输入密码不同",Toast.LENGTH_SHORT).show();
				}
			}
		});
		// The cancel button and the top back button both just finish, without sending anything.
		button_back=(ImageButton)findViewById(R.id.top_title_back_ibtn);
		button_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		textView_title=(TextView)findViewById(R.id.top_title_textview);
		textView_title.setText("密码修改");
		
	}

}
