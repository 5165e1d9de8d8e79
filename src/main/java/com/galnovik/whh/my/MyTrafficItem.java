/*
 * Data holder for one favourite transport entry; id is an int, unlike the string ids of most items
 * here.
 */
package com.galnovik.whh.my;

public class MyTrafficItem {
	public int id;
	public String name;
	public String type;
	public String address;
	public String phone;
}
