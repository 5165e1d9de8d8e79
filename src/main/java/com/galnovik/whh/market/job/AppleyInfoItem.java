/*
 * Plain holder for one applicant's fields, filled by AppleyInfoItems.CreateFromJson from the
 * reply's data object.
 */
package com.galnovik.whh.market.job;

public class AppleyInfoItem {

	public String name;
	public String education;
	public String title;
	public String sex;

	public String age;
	public String phone;
	public String QQ;
	public String email;
	public String companyName;

	public String money;
	public String job;
	public String address;
	public String info;

}
