/*
 * A plain holder of string fields, distance included, with no behaviour.
 */
package com.galnovik.whh.lifeservice.other;

/**
 * One row of the life-service "other" list, filled by OtherInfos.
 */
public class OtherInfo {
	public String id;
	public String introduce;
	public String name;
	public String pic;
	public String phone;
	public String address;
	public String distance;
}
