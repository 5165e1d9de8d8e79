/*
 * Plain holder for one entry, and its url holds the response's pic value.
 */
package com.galnovik.model;

//秒杀
public class MySeckillItem {
	public String id;
	public String title;
	public String url;
	public String starttime;
	public String endtime;
	public String phone;
}
