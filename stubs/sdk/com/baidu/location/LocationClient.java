// Stand-in for the Baidu location SDK's LocationClient in this project (no real service).
// Each start() and each requestLocation() on a started client posts one fix to the main thread
// for the registered listeners. The fix comes from the system properties whh.lat, whh.lng and
// whh.addr (default: the centre of 黄骅).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class LocationClient {
	private ArrayList<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started = false;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Ignored in this stub, unlike the real client, which applies the option's settings to its
	 * later fixes.
	 */
	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
		started = true;
		postFix();
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	/** Returns 0 when a fix is on its way, 1 when the client is not started. */
	public int requestLocation() {
		if (!started)
			return 1;
		postFix();
		return 0;
	}

	private void postFix() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// A client stopped in the meantime delivers nothing.
				if (!started)
					return;
				BDLocation location = new BDLocation();
				location.setLatitude(Double.parseDouble(System.getProperty("whh.lat", "38.371")));
				location.setLongitude(Double.parseDouble(System.getProperty("whh.lng", "117.330")));
				location.setAddrStr(System.getProperty("whh.addr", "河北省沧州市黄骅市"));
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners))
					listener.onReceiveLocation(location);
			}
		});
	}
}
