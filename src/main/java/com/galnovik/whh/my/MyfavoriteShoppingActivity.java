/*
 * Same screen as MyFavoriteKtvActivity, with its kind field set to 3 in the constructor.
 */
package com.galnovik.whh.my;

/**
 * 我的收藏 --- 店铺
 */
public class MyfavoriteShoppingActivity extends MyFavoriteKtvActivity {
	public MyfavoriteShoppingActivity() {
		kind = 3;
	}
}
