/*
 * When status is 1, each element of the data array becomes a MyfavoriteHotelItem with id, name,
 * pic as pictureUrl, phone, address and type, appended to an items list created with the object.
 * parentTitle is left unset.
 */
package com.galnovik.model;

import com.galnovik.tools.CommonConvert;
import com.galnovik.whh.my.MyfavoriteHotelItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyfavoriteBathCenterItems extends BaseJsonItem {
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
					item.phone = datalist.getString("phone");
					item.address = datalist.getString("address");
					item.type = datalist.getString("type");
					items.add(item);
				}
				// Both this early return and the final one give true, so the result does not
				// signal a JSON error. Only status and the entries in items do.
				return true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}

}
