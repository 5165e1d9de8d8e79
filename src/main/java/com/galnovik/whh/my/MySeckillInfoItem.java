/*
 * Detail of one ticket; arrayList holds image URLs, and the detail screen shows only the first.
 */
package com.galnovik.whh.my;

import java.util.ArrayList;

public class MySeckillInfoItem {
	public String id;
	public String title;
	public String info;
	public String linker;
	public String phone;
	public String state;
	public ArrayList<String> arrayList = new ArrayList<String>();
}
