/*
 * Holds one news entry: list replies fill pic, while the detail reply fills on_time, type and
 * picArray.
 */
package com.galnovik.whh.news;

import java.util.ArrayList;

public class GetNewsItem {

	public int id;
	public String title;
	public String pic;
	public String detail;
	public String on_time;
	public String type;
	public String subtitle;
	
	public ArrayList<String> picArray = new ArrayList<String>();
	
	
}
