/*
 * Parses the reply with the favourite counts. status and info are required: a missing one makes
 * CreateFromJson return false. The eight counts are read only when status is 1, so item stays null
 * for any other status.
 */
package com.galnovik.whh.my;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.tools.CommonConvert;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的收藏数量: the counts are top-level keys of the reply.
 */
public class MyFavNumItems extends BaseJsonItem {
	public MyFavNumItem item;

	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			status = result.getInt("status");
			info = result.getString("info");
			if (status == 1) {
				// The eight keys are read in the row order of MyListViewAdapter's mode 1 menu,
				// from restaurants to discounts.
				CommonConvert convert = new CommonConvert(result);
				item = new MyFavNumItem();
				item.restaurantNum = convert.getString("restaurantNum");
				item.hotelNum = convert.getString("hotelNum");
				item.entertainmentNum = convert.getString("entertainmentNum");
				item.shoppingNum = convert.getString("shoppingNum");
				item.trafficNum = convert.getString("trafficNum");
				item.lifeNum = convert.getString("lifeNum");
				item.newNum = convert.getString("newNum");
				item.favorableNum = convert.getString("favorableNum");
			}
		} catch (JSONException e) {
			return false;
		}
		return true;
	}
}
