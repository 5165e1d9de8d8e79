package com.galnovik.network;

import org.json.JSONObject;

/**
 * Called on the uploading thread, not the main thread.
 */
public interface OnUploadCallBack {
	void onSuccess(JSONObject response);

	void onFailure();
}
