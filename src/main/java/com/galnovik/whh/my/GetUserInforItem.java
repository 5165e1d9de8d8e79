package com.galnovik.whh.my;

public class GetUserInforItem {
	public 	String username ;     //		用户名
	public  String  nickname ;    //	昵称
	/**
	 * Starts as an empty string, unlike the other fields, which start null.
	 */
	public  String photo ="";	

	public  String userPonint ;    //		用户贡献点
	public  	String checkdays ;  //		签到天数
	public  	String userid ;      //		user_id
	public  	String  sex ;         //		sex
	public  	String QQ  ;           //		QQ
	public  	String  phoneNum ;     //电话号码
	public String favnum ;//					收藏数量
	public String seckillNumber ;// 秒杀券数量
	public String booknum ;// 预约数量

	
	

}
