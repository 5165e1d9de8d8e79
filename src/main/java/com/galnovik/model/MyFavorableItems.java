/*
 * For a response with status 1, builds one MyFavorableItem per element of the data array, with the
 * start and end keys mapped to starttime and endtime. On a JSON error, status becomes -1 and info
 * holds the exception text.
 */
package com.galnovik.model;

import com.galnovik.tools.CommonConvert;
import com.galnovik.whh.my.MyFavorableItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFavorableItems extends BaseJsonItem {
	/**
	 * Created with the object and never cleared, so parsing twice into one instance appends to the
	 * earlier entries.
	 */
	public ArrayList<MyFavorableItem> arrayList=new ArrayList<MyFavorableItem>();
	JSONArray data;
	JSONObject datalist;
	CommonConvert convert;
	MyFavorableItem item;
	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			status = result.getInt("status");
			info = result.getString("info");
			if (status == 1) {
				convert = new CommonConvert(result);
				data = convert.getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					item = new MyFavorableItem();
					datalist = data.getJSONObject(i);
					item.id = datalist.getString("id");
					item.title = datalist.getString("title");
					item.starttime = datalist.getString("start");
					item.endtime = datalist.getString("end");
					item.type = datalist.getString("type");
					arrayList.add(item);
				}
			}
		} catch (JSONException e) {
			status = -1;
    		info = e.toString();
			e.printStackTrace();
		}

		// True on every path, so a failure shows only as status -1.
		return true;
	}

}
