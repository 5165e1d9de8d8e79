package com.galnovik.normallist;

import com.galnovik.btlistview.BtListScene;

/**
 * The list scene of NormalListView; it is BtListScene under this package's name.
 */
public abstract class NormalListScene extends BtListScene {
}
