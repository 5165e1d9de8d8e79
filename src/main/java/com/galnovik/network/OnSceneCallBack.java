package com.galnovik.network;

/**
 * Exactly one of the two methods is called per request, on the main thread. status in OnFailed:
 * -2 no network, -1 unparsable reply, anything else is the server's own status with its info.
 */
public interface OnSceneCallBack {
	void OnSuccess(Object data, NetSceneBase scene);

	void OnFailed(int status, String info, NetSceneBase scene);
}
