// Stand-in for the Umeng social SDK's UMInfoAgent in this project (no real service): a
// platform counts as authorized once UMSocialService.doOauthVerify has completed for it in
// this process.
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashSet;

public class UMInfoAgent {
	static HashSet<SHARE_MEDIA> oauthed = new HashSet<SHARE_MEDIA>();

	public static boolean isOauthed(Context context, SHARE_MEDIA platform) {
		return oauthed.contains(platform);
	}
}
