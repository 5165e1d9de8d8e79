package com.galnovik.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galnovik.network.NetSceneBase;
import com.galnovik.whh.R;

/**
 * Drives the prompt_layout views: loading, error with retry, and empty data. With a null root
 * every method does nothing.
 */
public class LoadingHelper {
	Context context;
	View root;
	View progress;
	TextView text;
	View refresh;
	LoadingListener listener;

	public LoadingHelper(Context context, View root) {
		this.context = context;
		this.root = root;
		if (root == null)
			return;
		progress = root.findViewById(R.id.prompt_progress);
		text = (TextView) root.findViewById(R.id.prompt_text);
		refresh = root.findViewById(R.id.prompt_refresh);
		refresh.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Retry shows loading first, since some callers do not. The control is hidden while
				// loading, so a tap cannot start a second request.
				ShowLoading();
				if (listener != null)
					listener.OnRetryClick();
			}
		});
	}

	public void SetListener(LoadingListener listener) {
		this.listener = listener;
	}

	public void ShowLoading() {
		Show(true, context.getString(R.string.loading), false);
	}

	public void Hide() {
		if (root != null)
			root.setVisibility(View.GONE);
	}

	public void ShowError() {
		Show(false, NetSceneBase.NETWORK_ERROR, true);
	}

	public void ShowErrorInfo(String info) {
		Show(false, info == null || info.length() == 0 ? NetSceneBase.NETWORK_ERROR : info, true);
	}

	/** No retry here: a list that got an empty page keeps its scene, so a retry would hang. */
	public void ShowEmptyData() {
		Show(false, context.getString(R.string.NO_DATA_LOAD), false);
	}

	public void PreferentialEmptyData() {
		Show(false, "暂无优惠信息", false);
	}

	private void Show(boolean isLoading, String message, boolean retry) {
		if (root == null)
			return;
		root.setVisibility(View.VISIBLE);
		progress.setVisibility(isLoading ? View.VISIBLE : View.GONE);
		text.setText(message);
		refresh.setVisibility(retry ? View.VISIBLE : View.GONE);
	}
}
