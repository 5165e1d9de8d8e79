/*
 * A plain holder of string fields, distance included, with no behaviour of its own.
 */
package com.galnovik.whh.entertainment.wine;

/**
 * One bar of the list, filled by WineInfos.
 */
public class WineInfo {
	public String id;
	public String introduce;
	public String name;
	public String pic;
	public String phone;
	public String address;
	public String distance;
}
