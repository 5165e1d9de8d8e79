/*
 * For status 1, creates a new items list of FavoriteRestaurantItem from the data array, copying
 * id, name, pic as pictureUrl, phone, address, integer star, type and cate_title as parent_title.
 * It returns true even after a JSON error.
 */
package com.galnovik.model;

import com.galnovik.tools.CommonConvert;
import com.galnovik.whh.my.FavoriteRestaurantItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyfavoriteRestaurantItems extends BaseJsonItem {
	public ArrayList<FavoriteRestaurantItem> items;
	public FavoriteRestaurantItem item;
	JSONArray data;
	JSONObject datalist;
	CommonConvert convert;
	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			status = result.getInt("status");
			info = result.getString("info");
			if (status == 1) {
				convert=new CommonConvert(result);
				data = result.getJSONArray("data");
				// Created only when status is 1, so for other statuses items keeps its earlier
				// value, which is null on a new object.
				items = new ArrayList<FavoriteRestaurantItem>();
				for (int i = 0; i < data.length(); i++) {
					item = new FavoriteRestaurantItem();
					datalist = data.getJSONObject(i);
					item.id = datalist.getString("id");
					item.name = datalist.getString("name");
					item.pictureUrl = datalist.getString("pic");
					item.phone=datalist.getString("phone");
					item.address=datalist.getString("address");
					item.star=datalist.getInt("star");
					item.type=datalist.getString("type");
					item.parent_title=datalist.getString("cate_title");
					items.add(item);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return true;//状态码并不在此处判断
	}

}
