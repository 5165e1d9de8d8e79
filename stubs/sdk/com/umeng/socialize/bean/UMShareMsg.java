// Stand-in for the Umeng social SDK's UMShareMsg in this project (no real service): nothing
// is shared, so the picture is not kept.
package com.umeng.socialize.bean;

import com.umeng.socialize.media.UMediaObject;

public class UMShareMsg {
	public String text;

	public void setMediaData(UMediaObject media) {
	}
}
