package com.galnovik.network;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlFactory {

	/**
	 * The server's address, from the Java system property whh.server (default: this machine), then
	 * Module + "/" + action + "?" + the GetBody form of keyValues. The module's first letter is
	 * upper-cased.
	 */
	public static String GetUrl(String module, String action, String... keyValues) {
		StringBuilder url = new StringBuilder(System.getProperty("whh.server",
				"http://localhost:8099/"));
		url.append(module.substring(0, 1).toUpperCase()).append(module.substring(1));
		url.append("/").append(action);
		if (keyValues.length > 0)
			url.append("?").append(GetBody(keyValues));
		return url.toString();
	}

	/**
	 * "k=v&k=v" in the order given, as a query or a form body: values are URL-encoded as UTF-8 and
	 * a null or missing value is sent as "".
	 */
	public static String GetBody(String... keyValues) {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < keyValues.length; i += 2) {
			String value = i + 1 < keyValues.length ? keyValues[i + 1] : null;
			body.append(i == 0 ? "" : "&").append(keyValues[i]).append("=");
			try {
				body.append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
			}
		}
		return body.toString();
	}
}
