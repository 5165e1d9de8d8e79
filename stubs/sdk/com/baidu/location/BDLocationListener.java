// Stand-in for the Baidu location SDK's BDLocationListener in this project (no real service).
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation poiLocation);
}
