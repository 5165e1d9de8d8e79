// Stand-in for the Umeng social SDK's UMRichMedia in this project (no real service): nothing is
// shared, so the URL is not kept.
package com.umeng.socialize.media;

public class UMRichMedia implements UMediaObject {
	public UMRichMedia(String url, MediaType type) {
	}
}
