/*
 * Parses a response into status and info and, when status is 1, into a new items list with one
 * MySeckillItem per data element. A JSON error sets status to -1 and info to the exception text,
 * and the method then returns false.
 */
package com.galnovik.model;

import com.galnovik.tools.CommonConvert;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MySeckillItems extends BaseJsonItem {
	public ArrayList<MySeckillItem> items;
	CommonConvert convert;
	JSONArray data;
	JSONObject datalist;
	MySeckillItem item;
	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			status = result.getInt("status");
			info = result.getString("info");
			if (status == 1) {
				// Created only for status 1, so for any other status items keeps its earlier
				// value, which is null on a fresh object.
				items = new ArrayList<MySeckillItem>();
				convert = new CommonConvert(result);
				data = convert.getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					item = new MySeckillItem();
					datalist = data.getJSONObject(i);
					item.title = datalist.getString("title");
					item.phone = datalist.getString("phone");
					item.starttime = datalist.getString("start");
					item.endtime = datalist.getString("end");
					item.id = datalist.getString("id");
					item.url = datalist.getString("pic");
					items.add(item);
				}
				return true;
			}
			return true;
		} catch (JSONException e) {
			status = -1;
			info = e.toString();
			e.printStackTrace();
		}
		// Reached only after the catch has set status to -1, so this yields false.
		return status >= 0;
	}
}
