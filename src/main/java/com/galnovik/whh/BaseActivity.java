/*
 * Shared base for screens. Failed requests pass their status and server text through GetErrorInfo
 * to get a message, which ErrorAlert shows in a one-button dialog. isShowMapIcon checks
 * connectivity each time it is called.
 */
package com.galnovik.whh;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galnovik.network.NetSceneBase;
import com.galnovik.whh.my.MyCenterCommonMethod;

/**
 * Base of every screen: alerts and error texts for failed requests, and the title-bar map rule.
 */
public class BaseActivity extends Activity {

	public void Alert(String msg) {
		new AlertDialog.Builder(this).setTitle("提示").setMessage(msg)
				.setPositiveButton("确定", null).show();
	}

	public void ErrorAlert(int status, String info) {
		// A finishing activity gets no dialog, since its window is going away.
		if (!isFinishing())
			Alert(GetErrorInfo(status, info));
	}

	/**
	 * -2 no network, -1 unparsable reply, otherwise the server's info.
	 */
	public String GetErrorInfo(int status, String info) {
		if (status == -2)
			return NetSceneBase.NETWORK_ERROR;
		if (status == -1)
			return NetSceneBase.PARSE_ERROR;
		// Example: status 0 with a null or empty info gives 请求失败; status 0 with info "x" gives
		// "x".
		return info == null || info.length() == 0 ? "请求失败" : info;
	}

	/**
	 * The map needs the network: without it the icon is hidden and the title bar no longer opens
	 * the map. Otherwise the icon stays as the caller set it.
	 */
	public void isShowMapIcon(ImageView mapIcon, LinearLayout titleBar) {
		// Connectivity is checked only now, so the icon is not restored if the network comes back
		// later. titleBar may be null, but mapIcon may not.
		if (new MyCenterCommonMethod().netIsAvailable(this))
			return;
		mapIcon.setVisibility(View.GONE);
		if (titleBar != null)
			titleBar.setClickable(false);
	}
}
