/*
 * Parses a seckill detail response: it reads status and info, and when status is 1 it builds a
 * MySeckillInfoItem from top-level keys. The item's arrayList gets the "url" of each object in
 * "picarray". JSON errors are caught and printed.
 */
package com.galnovik.whh.my;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.tools.CommonConvert;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetMySeckillInfoItems extends BaseJsonItem {

	@Override
	public boolean CreateFromJson(JSONObject jsonObject) {
		try {
			status = jsonObject.getInt("status");
			info = jsonObject.getString("info");
			// Item fields are filled only when status is 1; any other status leaves item null.
			if (status == 1) {
				convert = new CommonConvert(jsonObject);
				item = new MySeckillInfoItem();
				item.id = convert.getString("id");
				item.title = convert.getString("title");
				item.info = convert.getString("discountinfo");
				item.linker = convert.getString("linkuser");
				item.phone = convert.getString("phone");
				item.state = convert.getString("seckill_status");
				array = convert.getJSONArray("picarray");
				// Each URL is appended in array order, so an empty "picarray" leaves arrayList
				// unchanged.
				for (int i = 0; i < array.length(); i++) {
					item.arrayList.add(array.getJSONObject(i).getString("url"));
				}
				return true;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}

	JSONArray array;
	CommonConvert convert;
	public MySeckillInfoItem item;// 秒杀信息
	JSONObject jsonObject;

}
