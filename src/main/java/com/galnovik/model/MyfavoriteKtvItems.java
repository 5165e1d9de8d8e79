/*
 * When status is 1, each data element becomes a MyfavoriteHotelItem with id, pic as pictureUrl,
 * name, type, address, phone and cate_title as parentTitle, appended to items. A JSON error
 * returns false.
 */
package com.galnovik.model;

import com.galnovik.tools.CommonConvert;
import com.galnovik.whh.my.MyfavoriteHotelItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyfavoriteKtvItems extends BaseJsonItem {
	public ArrayList<MyfavoriteHotelItem> items = new ArrayList<MyfavoriteHotelItem>();
	MyfavoriteHotelItem item;
	CommonConvert convert;
	JSONArray data;
	JSONObject datalist;

	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			status = result.getInt("status");
			info = result.getString("info");
			if (status == 1) {
				convert = new CommonConvert(result);
				data = convert.getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					item = new MyfavoriteHotelItem();
					datalist = data.getJSONObject(i);
					item.id = datalist.getString("id");
					item.pictureUrl = datalist.getString("pic");
					item.name = datalist.getString("name");
					item.type = datalist.getString("type");
					item.address = datalist.getString("address");
					item.phone = datalist.getString("phone");
					item.parentTitle=datalist.getString("cate_title");
					items.add(item);
				}
				return true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Entries added before the error remain in items, so a false result can come with a
			// partial list.
			return false;
		}
		return true;
	}
}
