/*
 * Reads only status and info; a missing key is printed and ignored, and true is still returned.
 */
package com.galnovik.model;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackitems extends BaseJsonItem {

	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			status = result.getInt("status");
			info = result.getString("info");
		}  catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}

}
