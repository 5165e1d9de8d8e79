/*
 * Holds one discount entry as strings read from one element of the server's data array.
 */
package com.galnovik.whh.preferential;

public class PreferentialInfo
{
	public String id;
	public String info;// 内容
	
	public String pic;
	
	public String start;//开始时间
	public String end;//结束时间
	public String discount;
	public String time_type;//1待开始2待抢购
}
