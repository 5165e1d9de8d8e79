/*
 * Holds the AddCoupon reply: status and info always, and the new record's id only when status is
 * 1. A JSONException leaves the exception text in info and makes CreateFromJson return false.
 */
package com.galnovik.whh.preferential.details;

import com.galnovik.model.BaseJsonItem;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCouPonItems extends BaseJsonItem {
	public String id ;
	public GetCouPonItems()
	{
		super();
	}

	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			this.status = result.getInt("status");
			this.info = result.getString("info");
			// When status is not 1, id stays null while the method still returns true.
			if (this.status == 1) {
				this.id = result.getString("id");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			this.info = e.toString();
			return false;
		}
		return true;
	}
}
