/*
 * Holds one poster entry, filled field by field by HomeAdItems and read by HomeView's flipper
 * click.
 */
package com.galnovik.whh.home;

public class HomeAdItem {
	public int id;
	public String poster_title;
	public String poster_pic;
	public String poster_detail;
	public String url;
	public int urltype;
	public int sourceid;
	public int sourcetype;
	public String sourcetitle;
}
