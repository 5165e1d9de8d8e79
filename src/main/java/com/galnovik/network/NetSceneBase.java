package com.galnovik.network;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A request that ThreadPoolUtils runs: GET targetUrl (or POST postBody to it as a form, when a
 * scene sets one), hand the reply to the subclass, and deliver the result on the main thread. The
 * same object may be run again; only targetUrl, postBody and the callback are kept in fields.
 */
public abstract class NetSceneBase implements Runnable {

	public static final String NETWORK_ERROR = "当前网络不通畅\n请检查网络设置";
	public static final String PARSE_ERROR = "数据解析出错";

	protected String targetUrl;
	/** Form fields ("k=v&k=v", as UrlFactory.GetBody gives them) kept out of the address. */
	protected String postBody;
	private OnSceneCallBack callBack;

	public void SetCallBack(OnSceneCallBack callBack) {
		this.callBack = callBack;
	}

	public void run() {
		String body;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(targetUrl).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			if (postBody != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(postBody.getBytes("UTF-8"));
				out.close();
			}
			if (conn.getResponseCode() != 200)
				throw new IOException("HTTP " + conn.getResponseCode());
			body = ReadText(conn.getInputStream());
			conn.disconnect();
		} catch (Exception e) {
			// Also a null or empty targetUrl.
			Deliver(false, null, -2, NETWORK_ERROR);
			return;
		}
		OnResponse(body);
	}

	/** Turns a reply body into one Deliver call. */
	abstract void OnResponse(String body);

	/**
	 * The callback is read on the main thread when the result arrives, so one set after the scene
	 * was queued still gets it. Without a callback the result is dropped.
	 */
	void Deliver(final boolean success, final Object data, final int status, final String info) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				OnSceneCallBack cb = callBack;
				if (cb == null)
					return;
				if (success)
					cb.OnSuccess(data, NetSceneBase.this);
				else
					cb.OnFailed(status, info, NetSceneBase.this);
			}
		});
	}

	static String ReadText(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1)
			out.write(buffer, 0, n);
		in.close();
		return out.toString("UTF-8");
	}
}
