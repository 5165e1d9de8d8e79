// Stand-in for the Umeng social SDK's UMServiceFactory in this project (no real service).
// Needs no Context: it runs in field initializers.
package com.umeng.socialize.controller;

public class UMServiceFactory {
	public static UMSocialService getUMSocialService(String descriptor, RequestType type) {
		return new UMSocialService();
	}
}
