/*
 * Plain holder for one preferential item's details, read by ContentActivity; picarray starts
 * empty, other fields null until assigned.
 */
package com.galnovik.whh.preferential.details;

import java.util.ArrayList;

public class ContentInfo {
	public String id;
	public ArrayList<String> picarray = new ArrayList<String>();
	public String title;
	public String seckillNumber;
	public String start;
	public String end;
	public String phone;
	public String linkuser;
	public String discountinfo;
	public String is_coupon;

}
