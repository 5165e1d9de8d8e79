package com.galnovik.whh.market.job;

import java.util.ArrayList;

/**
 * Holds one job posting; values such as salary and head count are kept as strings as received.
 */
public class InviteItem {

	public String title;

	/**
	 * 公司名
	 */
	public String CompanyName;

	/**
	 * 职业
	 */
	public String Job;

	/**
	 * 薪资
	 */
	public String money;

	/*
	 * 经验
	 */
	public String exp;

	/**
	 * 招聘人数
	 */
	public String num;

	/*
	 * 地址
	 * address
	 */
	public String Address;

	/**
	 * 电话
	 */
	public String phone;

	/**
	 * 介绍
	 */
	public String info;

	/**
	 * 图片地址
	 */
	public String ImageUrl;

	/**
	 * May be empty; the detail screen then shows a placeholder.
	 */
	public String education;//学历
	
	/**
	 * 图片数组
	 */
	public ArrayList<String> arrayList = new ArrayList<String>();
}
