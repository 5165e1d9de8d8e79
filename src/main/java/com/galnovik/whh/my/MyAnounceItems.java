/*
 * Parses one page of the user's posts from a JSON reply: status and info are always read, and only
 * when status is 1 is arrayList built from the "data" array. CreateFromJson returns false on any
 * JSONException and true otherwise, including when status is not 1.
 */
package com.galnovik.whh.my;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.tools.CommonConvert;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAnounceItems extends BaseJsonItem {

	CommonConvert convert;
	JSONArray array;
	JSONObject jsonObject;
	
	//设置请求的类型
	int type;
	
	/**
	 * type must match the request kind, because parsing reads salary only for types 0 and 1.
	 */
	public MyAnounceItems (int type){
		this.type=type;
	}
	
	/**
	 * Stays null when status is not 1, since it is created only inside that branch.
	 */
	ArrayList<MyAnnounceItem> arrayList;
	
	@Override
	public boolean CreateFromJson(JSONObject jsonObject) {
		try {
			status = jsonObject.getInt("status");
			info = jsonObject.getString("info");

			if (status == 1) {

				convert = new CommonConvert(jsonObject);
				
				array = convert.getJSONArray("data");

				arrayList = new ArrayList<MyAnnounceItem>();
				
				for (int i = 0; i < array.length(); i++) {
					MyAnnounceItem item = new MyAnnounceItem();
					
					// The field is overwritten for each array element, so after parsing it holds
					// the last element.
					this.jsonObject = array.getJSONObject(i);
					
					// Every key is required: a missing one throws, and the reply counts as unreadable.
					item.id = this.jsonObject.getString("id");

					item.title = this.jsonObject.getString("title");

					item.info = this.jsonObject.getString("content");

					item.picUrl = this.jsonObject.getString("pic");
					
					item.cate_id=this.jsonObject.getString("cate_id");
					
					if(type==0||type==1){
						item.salary=this.jsonObject.getString("salary");
					}
					
					arrayList.add(item);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

}
