/*
 * When status is 1, builds one GetUserInforItem from a user-profile reply and appends it to items,
 * so each successful call adds one more entry. Only JSONException is caught; it is printed and the
 * method still returns true.
 */
package com.galnovik.model;

import com.galnovik.tools.CommonConvert;
import com.galnovik.whh.my.GetUserInforItem;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserInforItems extends BaseJsonItem {
	CommonConvert c;
	public ArrayList<GetUserInforItem> items = new ArrayList<GetUserInforItem>();

	GetUserInforItem item;

	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			status = result.getInt("status");
			info = result.getString("info");
			if (status == 1) {
				c = new CommonConvert(result);

				item = new GetUserInforItem();

				item.userid = c.getString("userid");
				item.username = c.getString("username");
				// The three counts are read as ints and turned into strings, so a checkdays of 7
				// is stored as "7".
				item.checkdays = "" + c.getInt("checkdays");
				item.booknum = "" + c.getInt("booknum");
				item.favnum = "" + c.getInt("favnum");
				item.photo = c.getString("photo");
				item.nickname = c.getString("nickname");
				item.sex = c.getString("sex");
				item.userPonint = c.getString("points");
				item.seckillNumber = c.getString("seckillnum");
				item.phoneNum = c.getString("phone");
				item.QQ = c.getString("qq");
				items.add(item);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}
}
