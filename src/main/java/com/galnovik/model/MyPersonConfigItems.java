/*
 * Reads only status and info from a response, and returns true even when either key is missing or
 * mistyped.
 */
package com.galnovik.model;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPersonConfigItems extends BaseJsonItem {

	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			status = result.getInt("status");
			info = result.getString("info");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}

}
