package com.galnovik.btlistview;

public interface BtListviewCallBack {

	BtListScene CreateScene();

	/**
	 * Returns how many rows the page added; fewer than 10 ends paging.
	 */
	int OnDataReceived(Object data);

	void OnItemClick(int position, Object obj);
}
