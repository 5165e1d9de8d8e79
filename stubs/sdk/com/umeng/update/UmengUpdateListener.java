// Stand-in for the Umeng update SDK's UmengUpdateListener in this project (no real service).
package com.umeng.update;

public interface UmengUpdateListener {
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
