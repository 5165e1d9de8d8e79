package com.galnovik.network;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlFactory {

	/**
	 * The server's address, from the Java system property whh.server (default: this machine), then
	 * Module + "/" + action + "?k=v&k=v", in the order given. The module's first letter is
	 * upper-cased, values are URL-encoded as UTF-8 and a null or missing value is sent as "".
	 */
	public static String GetUrl(String module, String action, String... keyValues) {
		StringBuilder url = new StringBuilder(System.getProperty("whh.server",
				"http://localhost:8099/"));
		url.append(module.substring(0, 1).toUpperCase()).append(module.substring(1));
		url.append("/").append(action);
		for (int i = 0; i < keyValues.length; i += 2) {
			String value = i + 1 < keyValues.length ? keyValues[i + 1] : null;
			url.append(i == 0 ? "?" : "&").append(keyValues[i]).append("=");
			try {
				url.append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
			}
		}
		return url.toString();
	}
}
