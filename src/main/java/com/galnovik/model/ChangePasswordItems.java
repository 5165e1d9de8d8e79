/*
 * Reads status and info and copies info into a static field shared by every instance; it returns
 * true even when a key is missing.
 */
package com.galnovik.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordItems extends BaseJsonItem {

	public static String information;

	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			status = result.getInt("status");
			info = result.getString("info");
		 information=info;
		}  catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}

}
