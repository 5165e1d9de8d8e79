/*
 * Data holder for one booking row; every field is a string taken from the reply.
 */
package com.galnovik.whh.my;

public class MybookItem {
	public String name;
	public String time;
	public String num;
	public String demand;
	public String orderId;
	/**
	 * The booking kind ("type" in the reply).
	 */
	public String type;
}
