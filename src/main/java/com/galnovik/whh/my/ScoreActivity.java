/*
 * Shows ten checkboxes that act as a single choice for a rating from 1 to 10, and submits the
 * chosen value with the current account's user name and id through DoScoreScenes. Each checkbox
 * listener stores the choice in score as text, and the submit button refuses to send while score
 * is still empty. A progress dialog covers the request; the OnSuccess and OnFailed callbacks
 * dismiss it, and success also closes the screen.
 */
package com.galnovik.whh.my;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.galnovik.account.AccountManager;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.tools.Util;
import com.galnovik.whh.BaseActivity;
import com.galnovik.whh.R;

public class ScoreActivity extends BaseActivity implements OnSceneCallBack {
	private ImageButton button_back;
	CheckBox checkBox_one, checkBox_two, checkBox_three, checkBox_four,
			checkBox_five, checkBox_six, checkBox_seven, checkBox_eight,
			checkBox_nine, checkBox_ten;
	Button button_cancel, button_submit;
	ProgressDialog dialog;
	/**
	 * Holds the chosen rating as text, for example "7"; it stays null until a box has been
	 * checked.
	 */
	String score;
	/**
	 * Parallel to checkBoxs: index i holds the layout id of the box worth i+1 points.
	 */
	int id[] = { R.id.score_checkbox_one, R.id.score_checkbox_two,
			R.id.score_checkbox_three, R.id.score_checkbox_four,
			R.id.score_checkbox_five, R.id.score_checkbox_six,
			R.id.score_checkbox_seven, R.id.score_checkbox_eight,
			R.id.score_checkbox_nine, R.id.score_checkbox_ten };
	/**
	 * This initializer runs while the ten CheckBox fields are still null, so every slot starts
	 * null; init replaces each slot with the view found by id, and the rest of the class uses only
	 * the array.
	 */
	CheckBox[] checkBoxs = { checkBox_one, checkBox_two, checkBox_three,
			checkBox_four, checkBox_five, checkBox_six, checkBox_seven,
			checkBox_eight, checkBox_nine, checkBox_ten };
	TextView textView_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView, since window features cannot be requested after content is
		// set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mycenter_systemconfig_score_layout);
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		textView_title = (TextView) findViewById(R.id.top_title_textview);
		textView_title.setText("评分");
		button_back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		dialog = new ProgressDialog(this);
		button_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		button_cancel = (Button) findViewById(R.id.mycenter_systemconfig_score_layout_cancel_button);
		button_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		button_submit = (Button) findViewById(R.id.mycenter_systemconfig_score_layout_submit_button);
		button_submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Blocks submission when Util.IsEmpty reports score empty, which covers the case
				// where no box was ever checked.
				if (Util.IsEmpty(score)) {
					Toast.makeText(ScoreActivity.this, "请选择分数后提交!",
							Toast.LENGTH_SHORT).show();
					return;
				} else {
					// A fresh dialog replaces the one made in init, so the callbacks dismiss this
					// one.
					dialog = new ProgressDialog(ScoreActivity.this);
					dialog.setTitle("提交中.....");
					dialog.setMessage("请稍后.....");
					dialog.show();
					new DoScoreScenes().doScene(ScoreActivity.this, AccountManager
							.getInstance().getUsername(), AccountManager
							.getInstance().getUserid(), score);
				}
			}
		});
		// Uses id.length for both arrays, so id and checkBoxs must keep the same length of ten.
		for (int i = 0; i < id.length; i++) {
			checkBoxs[i] = (CheckBox) findViewById(id[i]);
			setCheckbox(checkBoxs[i], i);
		}
	}

	@Override
	public void OnFailed(int code, String info, NetSceneBase netScene) {
		dialog.dismiss();
		// Code -2 gets a fixed network hint; other failures show the info text passed in.
		if (code == -2) {
			Toast.makeText(ScoreActivity.this, "请检查网络设置!", Toast.LENGTH_SHORT)
					.show();
		} else {
			Toast.makeText(ScoreActivity.this, info, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void OnSuccess(Object out, NetSceneBase netScene) {
		dialog.dismiss();
		Toast.makeText(ScoreActivity.this, "提交成功!", Toast.LENGTH_SHORT).show();
		finish();
	}

	/**
	 * number is the box's index in id and checkBoxs, fixed when the listener is attached in init.
	 */
	private void setCheckbox(CheckBox checkBox, final int number) {
		checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Uncheck events are ignored, so unchecking the selected box leaves score at its
				// last value.
				if (isChecked) {
					// Clears every box and rechecks only the one at number, leaving a single
					// selection; for number 4 the score becomes "5".
					for (int i = 0; i < id.length; i++) {
						checkBoxs[i].setChecked(false);
						if (i == number) {
							checkBoxs[i].setChecked(true);
							score = (i + 1) + "";
							Log.i("ljs", score);
						}
					}
				}
			}
		});
	}
}
