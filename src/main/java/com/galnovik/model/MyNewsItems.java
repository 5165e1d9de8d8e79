/*
 * Reads status and info, and when status is 1 fills arrayList with one MyNewsItem per data
 * element, mapping on_time to ontime and subtitle to secTitle.
 */
package com.galnovik.model;

import com.galnovik.tools.CommonConvert;
import com.galnovik.whh.my.MyNewsItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyNewsItems extends BaseJsonItem {
	JSONArray data;
	JSONObject datalist;
	CommonConvert convert;
	MyNewsItem item;
	public ArrayList<MyNewsItem> arrayList = new ArrayList<MyNewsItem>();

	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			status = result.getInt("status");
			info = result.getString("info");
			if (status == 1) {
				convert = new CommonConvert(result);
				data = convert.getJSONArray("data");
				// An element missing any key throws and ends the loop. Items added before it stay
				// in the list, and the method still returns true.
				for (int i = 0; i < data.length(); i++) {
					datalist = data.getJSONObject(i);
					item = new MyNewsItem();
					item.id = datalist.getString("id");
					item.ontime = datalist.getString("on_time");
					item.title = datalist.getString("title");
					item.type = datalist.getString("type");
					item.secTitle = datalist.getString("subtitle");
					arrayList.add(item);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return true;
	}

}
