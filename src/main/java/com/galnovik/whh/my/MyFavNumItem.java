package com.galnovik.whh.my;

/**
 * Per-category counts kept as strings exactly as received, with no validation.
 */
public class MyFavNumItem {

	// 店铺
	public String shoppingNum;

	// 酒店
	public String hotelNum;

	// 餐馆
	public String restaurantNum;

	// 交通出行
	public String trafficNum;

	// 生活便利
	public String lifeNum;

	// 娱乐休闲
	public String entertainmentNum;
	
	//探新闻
	public String newNum;
	
	//buy优惠
	public String favorableNum;
}
