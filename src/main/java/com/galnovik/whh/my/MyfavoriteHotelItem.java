/*
 * Adds one string field to FavoriteRestaurantItem; everything else is inherited.
 */
package com.galnovik.whh.my;

/**
 * A favourite company row. The category title arrives as parentTitle here.
 */
public class MyfavoriteHotelItem extends FavoriteRestaurantItem {
	public String parentTitle;
}
