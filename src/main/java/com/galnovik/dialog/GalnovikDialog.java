/*
 * Wraps an Android Dialog whose content comes from one layout. init looks up its three text views
 * and two buttons once, and the setters then change their text and click listeners. Both
 * constructors call init after super, so every setter can be used as soon as the dialog is built,
 * before it is shown.
 */
package com.galnovik.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galnovik.whh.R;

/**
 * Dialog with a title, a main hint, a second hint and two buttons, all taken from
 * galnovik_dialog_layout.
 */
public class GalnovikDialog extends Dialog {

	Context context;
	TextView textView_titel;// 弹出框标题
	TextView textView_mainHint;// 主标题
	TextView textView_sechint;// 副标题

	Button button_back;// 返回按钮
	Button button_again;// 重试按钮

	public GalnovikDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		init();
	}

	public GalnovikDialog(Context context) {
		super(context);
		this.context = context;
		init();
	}

	private void init() {
		// The layout must be set first, because findViewById on a Dialog searches this content;
		// without it the lookups below would return null.
		setContentView(R.layout.galnovik_dialog_layout);

		textView_titel = (TextView) findViewById(R.id.galnovik_dialog_text_title);
		textView_mainHint = (TextView) findViewById(R.id.galnovik_dialog_text_mainhint);
		textView_sechint = (TextView) findViewById(R.id.galnovik_dialog_text_sechint);

		button_back = (Button) findViewById(R.id.galnovik_dialog_btn_back);
		button_again = (Button) findViewById(R.id.galnovik_dialog_btn_again);
	}

	public void SetGalnovikTitle(String title) {
		textView_titel.setText(title);
	}

	public void SetGalnovikMainHint(String mainhint) {
		textView_mainHint.setText(mainhint);
	}

	public void SetGalnovikSecHint(String sechint) {
		textView_sechint.setText(sechint);
	}

	public void SetGalnovikBackBtnClick(View.OnClickListener listner) {
		// A null listener is ignored, so any listener set earlier stays on the button.
		if (null != listner)
			button_back.setOnClickListener(listner);
	}

	public void SetGalnovikAgainBtnClick(View.OnClickListener listner) {
		if (null != listner)
			button_again.setOnClickListener(listner);
	}

	public void SetGalnovikBtnBackText(String text) {
		button_back.setText(text);
	}

	public void SetGalnovikBtnAgainText(String text) {
		button_again.setText(text);
	}

}
