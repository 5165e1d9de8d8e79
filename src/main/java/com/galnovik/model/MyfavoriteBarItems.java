/*
 * When status is 1, turns each data element into a MyfavoriteHotelItem with id, name, pic as
 * pictureUrl, phone, address and type, and appends it to items. parentTitle is not set here. The
 * method returns true even after a JSON error.
 */
package com.galnovik.model;

import com.galnovik.tools.CommonConvert;
import com.galnovik.whh.my.MyfavoriteHotelItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyfavoriteBarItems extends BaseJsonItem {
	public ArrayList<MyfavoriteHotelItem> items = new ArrayList<MyfavoriteHotelItem>();
	/**
	 * Public and reassigned on each pass of the loop, so after parsing it refers to the last entry
	 * added.
	 */
	public MyfavoriteHotelItem item;
	private JSONArray data;
	private JSONObject datalist;

	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			status = result.getInt("status");
			info = result.getString("info");
			if (status == 1) {
				CommonConvert convert = new CommonConvert(result);
				data = convert.getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					item = new MyfavoriteHotelItem();
					datalist = data.getJSONObject(i);
					item.id = datalist.getString("id");
					item.name = datalist.getString("name");
					item.pictureUrl = datalist.getString("pic");
					item.phone = datalist.getString("phone");
					item.address = datalist.getString("address");
					item.type = datalist.getString("type");
					items.add(item);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}

}
