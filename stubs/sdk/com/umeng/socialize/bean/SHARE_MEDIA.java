// Stand-in for the Umeng social SDK's SHARE_MEDIA in this project (no real service).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	/**
	 * Only these three platforms exist in this stub; the Umeng SDK's SHARE_MEDIA lists many more.
	 */
	TENCENT, QZONE, SINA
}
