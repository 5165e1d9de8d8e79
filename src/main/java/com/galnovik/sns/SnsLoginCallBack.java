package com.galnovik.sns;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Result of SnsHelper.DoSnsLogin. snsMsg: [0] uid, [1] screen name, [2] platform type code,
 * [3] profile image URL.
 */
public interface SnsLoginCallBack {
	void OnSuccess(SHARE_MEDIA platform, String[] snsMsg);

	void OnFail(SHARE_MEDIA platform, String[] snsMsg, SnsHelper.LoginErrorType errortype);
}
