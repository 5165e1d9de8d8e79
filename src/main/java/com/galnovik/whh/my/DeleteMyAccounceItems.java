/*
 * Parses a delete-my-post reply by reading only status and info. It returns false only when
 * reading either key throws a JSONException.
 */
package com.galnovik.whh.my;

import com.galnovik.model.BaseJsonItem;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteMyAccounceItems extends BaseJsonItem{

	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			status=result.getInt("status"); 
			info=result.getString("info");
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

}
