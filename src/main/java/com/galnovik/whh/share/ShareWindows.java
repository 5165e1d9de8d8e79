/*
 * Popup offering share targets. It inflates the share window layout and routes clicks from the
 * cancel button and both platform buttons to the single listener passed in. The popup spans the
 * full width and wraps its height. Because all three buttons share that listener, the caller must
 * tell them apart by the clicked view.
 */
package com.galnovik.whh.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.galnovik.whh.R;

public class ShareWindows extends PopupWindow{
	Context context;
	View.OnClickListener clickListener;
	View view;
	LayoutInflater layoutInflater;
	Button button_cancel,button_sina,button_tencent;
	LinearLayout layout;
	int type;
	public ShareWindows(Context context,View.OnClickListener clickListener,int type) {
		super(context);
		this.context = context;
		this.clickListener = clickListener;
		this.type = type;
		init();
	}
	private void init(){
		layoutInflater = LayoutInflater.from(context);
		// Inflated without a parent, so the root's layout params are not applied; the width and
		// height set below size the popup instead.
		view = layoutInflater.inflate(R.layout.share_window_layout, null);		
				
		button_cancel = (Button) view.findViewById(R.id.share_window_layout_cance_btn);
		button_sina = (Button) view.findViewById(R.id.share_window_layout_sina_btn);
		button_tencent = (Button) view.findViewById(R.id.share_window_layout_tencent_btn);		
		
		this.setAnimationStyle(R.style.share_window_anim);	
		button_sina.setOnClickListener(clickListener);
		button_tencent.setOnClickListener(clickListener);
		setContentView(view);		
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Makes the popup focusable so it receives key input while it is shown.
		setFocusable(true);	
		button_cancel.setOnClickListener(clickListener);
		setBackgroundDrawable(context.getResources().getDrawable(R.drawable.puoup_window_bg));	
		
	}
}
