/*
 * Plain holder for one company's details as read by Infos, with star and time as ints and a list
 * of picture URLs.
 */
package com.galnovik.model;

import java.util.ArrayList;

public class Info {
	public int id;
	public String introduce;
	public String name;
	public String phone;
	public String address;
	public String info;
	public String username;
	public String photo;
	public String comment;
	public String userid;
	public int time;
	public int star;
	public int isbook;

	public ArrayList<String> picarray = new ArrayList<String>();

}
