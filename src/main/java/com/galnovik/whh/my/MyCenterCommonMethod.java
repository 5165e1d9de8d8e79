/*
 * Reports whether an active network exists and is available, using ConnectivityManager; it returns
 * false when there is no active network.
 */
package com.galnovik.whh.my;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class MyCenterCommonMethod {

	Context context;
	public Boolean netIsAvailable(Context context){
        this.context = context;
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null) {
            return info.isAvailable();
        } else {
            return false;
        }
    }
}
