/*
 * When status is 1, each data element becomes a MybookItem in items. checkdate maps to time and id
 * maps to orderId, with name, num, demand and type copied as they are.
 */
package com.galnovik.model;

import com.galnovik.tools.CommonConvert;
import com.galnovik.whh.my.MybookItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MydingyueItems extends BaseJsonItem {
	public ArrayList<MybookItem> items = new ArrayList<MybookItem>();
	MybookItem item;
	JSONArray data;
	JSONObject dataitems;

	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			status = result.getInt("status");
			info = result.getString("info");
			CommonConvert convert=new CommonConvert(result);
			if (status == 1) {
				data = convert.getJSONArray("data");

				for (int i = 0; i <data.length(); i++) {
					item = new MybookItem();
					dataitems = data.getJSONObject(i);
					item.name = dataitems.getString("name");
					item.time = dataitems.getString("checkdate");
					// num is read as an int and turned into text by concatenation, so 3 becomes
					// "3".
					item.num = dataitems.getInt("num") + "";
					item.demand = dataitems.getString("demand");
					item.orderId = dataitems.getString("id");
					item.type=dataitems.getString("type");
					items.add(item);
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// True is returned after errors too, and any entries parsed before the error stay in
		// items.
		return true;
	}
}
