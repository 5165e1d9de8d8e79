/*
 * Despite the hotel name, builds FavoriteRestaurantItem entries. When status is 1, each data
 * element gives id, pic as pictureUrl, name, type, address, phone, an integer star and cate_title
 * as parent_title. All entries go into items, and every path returns true.
 */
package com.galnovik.model;

import com.galnovik.tools.CommonConvert;
import com.galnovik.whh.my.FavoriteRestaurantItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyfavoriteHotelItems extends BaseJsonItem {
	public ArrayList<FavoriteRestaurantItem> items = new ArrayList<FavoriteRestaurantItem>();
	public FavoriteRestaurantItem item;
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
					datalist = data.getJSONObject(i);
					item = new FavoriteRestaurantItem();
					item.id = datalist.getString("id");
					item.pictureUrl = datalist.getString("pic");
					item.name = datalist.getString("name");
					item.type = datalist.getString("type");
					item.address = datalist.getString("address");
					item.phone = datalist.getString("phone");
					// star is read as an int. A value the JSON cannot yield as a number throws,
					// ending the loop with the earlier entries kept.
					item.star = datalist.getInt("star");
					item.parent_title=datalist.getString("cate_title");
					items.add(item);
				}
				return true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}

}
