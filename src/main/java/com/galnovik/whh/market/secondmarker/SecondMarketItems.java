/*
 * Parses the detail reply into a SecondMarketItem. status and info are always read. Only when
 * status is 1 is the data object mapped field by field, with each pic entry's url appended to the
 * picture list.
 */
package com.galnovik.whh.market.secondmarker;

import com.galnovik.model.BaseJsonItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * [Description]:
 * 二手市场详细信息解析
 */
public class SecondMarketItems extends BaseJsonItem {

	public SecondMarketItem item; //二手信息主体对象
	
	JSONObject jsonObject;//数据整体
	JSONArray array; //图片集合
	
	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {

			status = result.getInt("status");
			info = result.getString("info");
			// For any other status, item stays null and the method still returns true. Only a
			// JSONException, such as a missing key, returns false.
			if(1==status)
			{
				jsonObject=result.getJSONObject("data");
				item=new SecondMarketItem();
				item.info=jsonObject.getString("content");
				item.name=jsonObject.getString("username");
				item.phone=jsonObject.getString("phone");
				item.title=jsonObject.getString("title");
				item.price=jsonObject.getString("price");
				item.address=jsonObject.getString("address");
				item.NewOld=jsonObject.getString("new_old");
				array=jsonObject.getJSONArray("pic");
				for(int i=0;i<array.length();i++)
				{
					item.arrayList.add(array.getJSONObject(i).getString("url"));

				}
				
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			return false;

		}
		return true;
	}

}
