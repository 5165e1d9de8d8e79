/*
 * Parses a login response into status and info and, when status is 1, a MyInfor record in item
 * holding username, user id (also as text), photo as icon_url, nickname, phone, qq and sex. The
 * info text is also copied into the static mistake field.
 */
package com.galnovik.model;

import com.galnovik.tools.CommonConvert;
import com.galnovik.whh.my.MyInfor;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginItems extends BaseJsonItem {
	public MyInfor item;
	/**
	 * Static, so every instance shares it and each parse that reads info overwrites it.
	 */
	public static String mistake;
	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			status = result.getInt("status");
			info = result.getString("info");
			mistake = info;
			if (status == 1) {
				CommonConvert convert = new CommonConvert(result);
				item = new MyInfor();
				item.info = result.getString("info");
				item.username = result.getString("username");
				item.userid = result.getInt("userid");
				item.useridStr = String.valueOf(item.userid);
				item.icon_url = result.getString("photo");
				item.nickname=result.getString("nickname");
				item.PhoneNum=result.getString("phone");
				item.qq=result.getString("qq");
				item.sex=result.getString("sex");
			}
		} catch (JSONException e) {
			// A missing or mistyped key returns false, and item may be left partly filled.
			return false;
		}
		return true;
	}
}
