/*
 * Reuses MyFavoriteKtvActivity's screen and only sets its kind field to 5 during construction.
 */
package com.galnovik.whh.my;

/**
 * 我的收藏 --- 生活便利
 */
public class MyfavoriteExpressActivity extends MyFavoriteKtvActivity {
	public MyfavoriteExpressActivity() {
		kind = 5;
	}
}
