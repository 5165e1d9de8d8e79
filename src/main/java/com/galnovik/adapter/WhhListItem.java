/*
 * Holds one list entry as public mutable fields, which WhhAdapter reads to fill a row.
 */
package com.galnovik.adapter;

public class WhhListItem {
	
	public int id;
	public String pic;
	public String name;
	public float star;
	public String title;
	public String distance;
	public String time;
	public String location;
	public String remark;
	public String introduce;
}
