/*
 * Builds a list of MyTrafficItem from the response's data array, each with a numeric id and name,
 * type, address and phone strings. Status is read but does not decide whether data is parsed.
 */
package com.galnovik.model;

import com.galnovik.tools.CommonConvert;
import com.galnovik.whh.my.MyTrafficItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyTrafficItems extends BaseJsonItem {
	public MyTrafficItem item;
	public ArrayList<MyTrafficItem> items;
	private JSONObject datalist;
	private JSONArray data;

	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			status = result.getInt("status");
			info = result.getString("info");
			CommonConvert convert = new CommonConvert(result);
			data = convert.getJSONArray("data");
			items = new ArrayList<MyTrafficItem>();
			for (int i = 0; i < data.length(); i++) {
				item = new MyTrafficItem();
				datalist = data.getJSONObject(i);
				// The id arrives as text and is parsed to an int. A non-numeric id throws
				// NumberFormatException, which leaves this method because only JSONException is
				// caught.
				item.id =Integer.parseInt(datalist.getString("id"));
				item.name = datalist.getString("name");
				item.type = datalist.getString("type");
				item.address = datalist.getString("address");
				item.phone = datalist.getString("phone");
				items.add(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}

}
