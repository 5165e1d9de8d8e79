/*
 * Adds the category code to a seckill row, so a discount favourite can be deleted and opened by
 * its kind.
 */
package com.galnovik.whh.my;

import com.galnovik.model.MySeckillItem;

/**
 * A favourite discount row (id, title, starttime, endtime); type is 25 coupon, 26 seckill or
 * 27 VIP card.
 */
public class MyFavorableItem extends MySeckillItem {
	public String type;
}
