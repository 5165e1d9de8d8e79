/*
 * Adds profile fields on top of LoginItem's account fields.
 */
package com.galnovik.whh.my;

import java.util.ArrayList;

/**
 * The user's account data from the login replies (username, nickname, userid from LoginItem).
 * The static lists collect the rows PreferentialItems parses.
 */
public class MyInfor extends LoginItem {
	public String info;
	public String useridStr;
	public String icon_url;
	public String PhoneNum;
	public String qq;
	public String sex;
	public String pic;

	/**
	 * Being static, these lists are shared by every instance and keep their entries for the life
	 * of the process unless something clears them.
	 */
	public static ArrayList<String> title = new ArrayList<String>();
	public static ArrayList<String> datastart = new ArrayList<String>();
	public static ArrayList<String> dataend = new ArrayList<String>();
	public static ArrayList<String> picurl = new ArrayList<String>();
	public static ArrayList<String> infor = new ArrayList<String>();
	public static ArrayList<String> linkuser = new ArrayList<String>();
	public static ArrayList<String> phonenumber = new ArrayList<String>();
}
