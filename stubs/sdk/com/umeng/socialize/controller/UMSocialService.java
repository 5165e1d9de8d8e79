// Stand-in for the Umeng social SDK's UMSocialService in this project (no real service).
// Sign-in, profile and share always succeed, each calling its listener's onStart and then
// onComplete on the main thread. The account comes from the system properties whh.sns.uid
// (default "100001") and whh.sns.name (default "黄骅网友"), the same for every platform.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.HashMap;
import java.util.Map;

public class UMSocialService {

	private static String uid() {
		return System.getProperty("whh.sns.uid", "100001");
	}

	public void doOauthVerify(Context context, final SHARE_MEDIA platform,
			final SocializeListeners.UMAuthListener listener) {
		// No sign-in page opens here, unlike the Umeng SDK, which asks the user to authorize on
		// the platform.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onStart(platform);
				UMInfoAgent.oauthed.add(platform);
				Bundle value = new Bundle();
				value.putString("uid", uid());
				listener.onComplete(value, platform);
			}
		});
	}

	public void getPlatformInfo(Context context, SHARE_MEDIA platform,
			final SocializeListeners.UMDataListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onStart();
				Map<String, Object> info = new HashMap<String, Object>();
				info.put("uid", uid());
				info.put("screen_name", System.getProperty("whh.sns.name", "黄骅网友"));
				// profile_image_url is always empty here, where the Umeng SDK gives the account's
				// avatar address.
				info.put("profile_image_url", "");
				listener.onComplete(200, info);
			}
		});
	}

	/** Posts nothing anywhere: reports status 200 (shared). */
	public void postShare(Context context, final SHARE_MEDIA platform, UMShareMsg msg,
			final SocializeListeners.SnsPostListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onStart();
				listener.onComplete(platform, 200, new SocializeEntity());
			}
		});
	}
}
