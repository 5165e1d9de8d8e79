/*
 * A plain row record that BuildingLeaseItems fills from one element of the reply's data array.
 */
package com.galnovik.whh.market.buildinglease;

public class BuildingLeaseItem {
	public String id;
	public String title;
	public String price;
	public String secTitle;
	public String imageUrl;
	
	public String salary;
	public String education;
	public String add;
	public String name;
	
}
