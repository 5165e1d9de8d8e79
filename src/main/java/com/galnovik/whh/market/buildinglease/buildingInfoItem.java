/*
 * Holds one building's detail fields; the constructor creates arrayList, so a new instance starts
 * with an empty list rather than null.
 */
package com.galnovik.whh.market.buildinglease;

import java.util.ArrayList;

public class buildingInfoItem {
	public String title;
	public String price;
	public ArrayList<String> arrayList;
	public String imageurl;
	public String address;
	public String phone;
	public String SimpleInfo;
	public String info;
	
	public buildingInfoItem(){
		arrayList = new ArrayList<String>();
	}
}
