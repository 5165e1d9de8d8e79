package com.galnovik.normallist;

import com.galnovik.btlistview.BtListviewCallBack;

/**
 * BtListviewCallBack whose scene is a NormalListScene.
 */
public interface NormalListviewCallBack extends BtListviewCallBack {

	NormalListScene CreateScene();
}
