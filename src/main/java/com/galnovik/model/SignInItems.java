/*
 * Reads status and info and copies info into the static information field, which each parse
 * overwrites. It returns true even after a JSON error.
 */
package com.galnovik.model;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInItems extends BaseJsonItem {
	public static String information;
	@Override
	public boolean CreateFromJson(JSONObject result) {
		try{
			status=result.getInt("status");
			info=result.getString("info");
			information=info;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}

}
