package com.galnovik.ui.view;

import android.view.LayoutInflater;
import android.view.View;

import com.galnovik.whh.BaseActivity;

/**
 * One tab's content. The layout is inflated in the constructor, so subclasses can call GetView()
 * right after super(context).
 */
public abstract class BaseView {
	protected BaseActivity context;
	private View view;

	public BaseView(BaseActivity context) {
		this.context = context;
		view = LayoutInflater.from(context).inflate(GetLayoutId(), null);
	}

	public View GetView() {
		return view;
	}

	public abstract int GetLayoutId();

	public abstract void OnViewShow();

	public abstract void OnViewHide();

	public void ErrorAlert(int status, String info) {
		context.ErrorAlert(status, info);
	}

	public String GetErrorInfo(int status, String info) {
		return context.GetErrorInfo(status, info);
	}
}
