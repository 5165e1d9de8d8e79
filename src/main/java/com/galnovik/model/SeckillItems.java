/*
 * Reads status and info, and for status 1 stores secleftnum as text in KillNumber. A JSON error
 * sets status to -1, puts the exception text in info and returns false.
 */
package com.galnovik.model;

import org.json.JSONException;
import org.json.JSONObject;

public class SeckillItems extends BaseJsonItem {
	public String KillNumber;

	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			status = result.getInt("status");
			info = result.getString("info");
			if (status == 1) {
				KillNumber=result.getString("secleftnum");
			}
		} catch (JSONException e) {
			status = -1;
			info = e.toString();
			e.printStackTrace();
			return false;
		}
		return true;
	}

}
