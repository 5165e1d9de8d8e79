package com.galnovik.btlistview;

import com.galnovik.network.NomalJsonSceneBase;

/**
 * A scene that fetches one page of a list; pages start at 1.
 */
public abstract class BtListScene extends NomalJsonSceneBase {

	public abstract void doScene(int pageindex);
}
