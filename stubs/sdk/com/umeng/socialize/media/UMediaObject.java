// Stand-in for the Umeng social SDK's UMediaObject in this project (no real service).
package com.umeng.socialize.media;

public interface UMediaObject {
	enum MediaType {
		IMAGE
	}
}
