// Stand-in for the Umeng update SDK's UmengUpdateAgent in this project (no real service):
// every check answers UpdateStatus.No ("no update") once, on the main thread, to the listener
// set at that moment.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
	private static UmengUpdateListener listener;

	public static void setUpdateListener(UmengUpdateListener updateListener) {
		listener = updateListener;
	}

	public static void update(Context context) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				UmengUpdateListener l = listener;
				if (l != null)
					l.onUpdateReturned(UpdateStatus.No, null);
			}
		});
	}

	/** Never reached, as no check finds an update: shows nothing. */
	public static void showUpdateDialog(Context context, UpdateResponse updateInfo) {
	}
}
