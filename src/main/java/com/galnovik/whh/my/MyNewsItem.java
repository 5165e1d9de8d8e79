/*
 * Plain data holder for one news entry; every field is a public string that starts as null.
 */
package com.galnovik.whh.my;

public class MyNewsItem {
	public String id;
	public String ontime;
	public String title;
	public String type;
	public String secTitle;
}
