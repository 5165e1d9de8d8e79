/*
 * Parses a listing response. status and info are read first, and only a status of 1 builds a
 * buildingInfoItem from the "data" object: content, phone, title, address, price and the "pic"
 * array of objects that hold a "url". It returns true once parsing ends and false on a
 * JSONException, with the fields set up to the failing key.
 */
package com.galnovik.whh.market.buildinglease;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.tools.CommonConvert;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuildingInfoItems extends BaseJsonItem {
	
	public buildingInfoItem item;
	JSONArray array;
	CommonConvert convert;
	JSONObject jsonObject;

	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			status = result.getInt("status");
			info = result.getString("info");
			// For any other status the method still returns true but does not assign item.
			if(status == 1){
				item = new buildingInfoItem();
				jsonObject = result.getJSONObject("data");
				item.info = jsonObject.getString("content");
				item.phone = jsonObject.getString("phone");
				item.title = jsonObject.getString("title");
				item.address = jsonObject.getString("address");
				item.price = jsonObject.getString("price");
				
				array = jsonObject.getJSONArray("pic");
				for(int i=0;i<array.length();i++){
					// URLs are added in array order, so index 0 is the picture
					// BuildingInfoActivity displays.
					item.arrayList.add(array.getJSONObject(i).getString("url"));
				}
			}
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

}
