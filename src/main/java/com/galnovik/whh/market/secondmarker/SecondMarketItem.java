/*
 * Data holder for one second-market listing, filled by SecondMarketItems and read by
 * SecondMarkInfoActivity.
 */
package com.galnovik.whh.market.secondmarker;

import java.util.ArrayList;

/**
 * 
 * [Description]:
 * 二手市场详细信息实体
 */
public class SecondMarketItem {

	
	/**
	 * Starts as an empty list, so the parser can append URLs and the activity can call size()
	 * directly.
	 */
	public ArrayList<String> arrayList=new ArrayList<String>();//图片集合

	public String title;//标题 
	public String phone;//联系方式
	public String contect;//联系人
	public String address;//地址
	public String price;//价格
	public String NewOld;//新旧
	public String simpleInfo;//简单介绍
	
	public String info;//详细介绍
	public String name; 
	public String imageUrl;


}
