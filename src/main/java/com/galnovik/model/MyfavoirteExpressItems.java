/*
 * Parses favourite entries into MyfavoriteHotelItem records. When status is 1, each data element
 * supplies id, name, pic as pictureUrl, address, phone, type and cate_title as parentTitle.
 * Entries are appended to an items list created with the object.
 */
package com.galnovik.model;

import com.galnovik.tools.CommonConvert;
import com.galnovik.whh.my.MyfavoriteHotelItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyfavoirteExpressItems extends BaseJsonItem {
	/**
	 * Never cleared, so a second parse on the same instance appends after the earlier entries.
	 */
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
					item.name = datalist.getString("name");
					item.pictureUrl = datalist.getString("pic");
					item.address = datalist.getString("address");
					item.phone = datalist.getString("phone");
					item.type = datalist.getString("type");
					item.parentTitle=datalist.getString("cate_title");
					items.add(item);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Returned whether parsing succeeded or stopped at a missing key, so status and items show
		// the outcome.
		return true;
	}
}
