package com.galnovik.network;

import android.graphics.Bitmap;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UploadUtils {

	/**
	 * Uploads the bitmap as a JPEG in one multipart part, synchronously, and calls back exactly once
	 * on this thread: onSuccess with the reply when it is a JSON object with status 1, else
	 * onFailure.
	 */
	public UploadUtils(OnUploadCallBack cb, Bitmap bitmap, String module,
			String action, String... keyValues) {
		JSONObject json = null;
		try {
			ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 85, jpeg);
			String boundary = "----whh" + System.currentTimeMillis();
			HttpURLConnection conn = (HttpURLConnection) new URL(UrlFactory.GetUrl(
					module, action, keyValues)).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			OutputStream out = conn.getOutputStream();
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"pic\"; filename=\""
					+ System.currentTimeMillis() + ".jpg\"\r\nContent-Type: image/jpeg\r\n\r\n")
					.getBytes("UTF-8"));
			jpeg.writeTo(out);
			out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
			out.close();
			if (conn.getResponseCode() == 200) {
				json = new JSONObject(NetSceneBase.ReadText(conn.getInputStream()).trim());
				if (json.optInt("status") != 1)
					json = null;
			}
			conn.disconnect();
		} catch (Exception e) {
			// A null bitmap, a network error or a bad reply.
			json = null;
		}
		if (json != null)
			cb.onSuccess(json);
		else
			cb.onFailure();
	}
}
