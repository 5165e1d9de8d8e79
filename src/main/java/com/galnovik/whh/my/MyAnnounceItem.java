package com.galnovik.whh.my;

public class MyAnnounceItem {
	
	public String id ;   //       		id
     public String title ;   //   		标题
     public String info; //         		描述
     public String salary ;     //	 	 	工资（仅招聘有）
     public String picUrl ;     //	  	  	上传的第一张照片
     /**
      * Kept as a String, so compare against "1" to "5" as text.
      */
     public String  cate_id ;   //  		旧物：1 求购：2 招聘：3 出租：4 求租：5 
}
