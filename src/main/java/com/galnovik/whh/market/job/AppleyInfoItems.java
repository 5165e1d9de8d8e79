/*
 * Parses the applicant detail reply: it reads status and info, then builds an AppleyInfoItem from
 * the data object only when status is 1.
 */
package com.galnovik.whh.market.job;

import com.galnovik.model.BaseJsonItem;

import org.json.JSONException;
import org.json.JSONObject;

public class AppleyInfoItems extends BaseJsonItem {

	public AppleyInfoItem item;
	JSONObject jsonObject;

	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			this.status = result.getInt("status");
			this.info = result.getString("info");
			// For any other status, item stays null and the method still returns true.
			if (status == 1) {
				item = new AppleyInfoItem();
				jsonObject = result.getJSONObject("data");
				{
					item.name = jsonObject.getString("name");
					item.education = jsonObject.getString("education");
					item.title = jsonObject.getString("title");

					item.sex = jsonObject.getString("sex");
					item.age = jsonObject.getString("age");
					// The reply's salary key lands in the money field.
					item.money = jsonObject.getString("salary");
					item.phone = jsonObject.getString("phone");
					item.QQ = jsonObject.getString("qq");
					item.email = jsonObject.getString("email");
					item.info = jsonObject.getString("content");
				}
			}

		} catch (JSONException e) {
			// A missing key or wrong type ends parsing here; info then carries the exception text
			// and false is returned.
			this.info = e.toString();
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
