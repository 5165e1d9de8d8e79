package com.galnovik.model;

import java.util.ArrayList;

/**
 * The fields prefixed com_ in the reply fill the reviewer fields here.
 */
public class GetCompanyDetailItem {
	public int id;
	public String introduce;// 描述
	public String name;// 店铺名称
	public String phone;// 联系电话
	public String address;// 店铺地址
	public String info;// 店家公告
	public String username;// 点评人名称
	public String photo;// 点评人头像
	public String comment;// 店家点评内容
	public String latitude;
	public String longitude;
	public String userid;// 点评人ID
	public String type;// 分类ID
	public String cost; //人均消费
	/**
	 * Seconds or other units are not stated; this is the raw "com_time" integer.
	 */
	public int time;// 点评时间
	public String pid;
	public String star;// 点评的星级
	public int isbook;// 是否接受预定
	public ArrayList<String> picarray = new ArrayList<String>(); // 图片地址

}
