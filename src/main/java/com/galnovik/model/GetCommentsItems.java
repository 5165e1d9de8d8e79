/*
 * When status is 1, parses a page of company comments into GetCommentsItem entries. On any
 * exception it sets status to -1, stores the exception text in info, reports the reply through
 * BtAPP and returns false.
 */
package com.galnovik.model;

import com.galnovik.tools.CommonConvert;
import com.galnovik.whh.BtAPP;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCommentsItems extends BaseJsonItem {
	public static final String TAG = "GetCommentsItems";
	/**
	 * Entries accumulate across calls, since the list is never cleared.
	 */
	public ArrayList<GetCommentsItem> items = new ArrayList<GetCommentsItem>();
	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			status = result.getInt("status");
			info = result.getString("info");
			if (status == 1) {
				JSONArray data = result.getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					GetCommentsItem item = new GetCommentsItem();
					CommonConvert c = new CommonConvert(data.getJSONObject(i));
					item.comment = c.getString("comment");
					// Server keys differ from the field names here: userpic fills photo and
					// username fills nickname.
					item.photo = c.getString("userpic");
					item.star = c.getString("star");
					item.time = c.getString("time");
					item.userid = c.getString("userid");
					item.nickname = c.getString("username");
					items.add(item);
				}

			}
		} catch (Exception e) {
			status = -1;
			info = e.toString();
			BtAPP.getInstance().ReportError(TAG + "error:\n" + e.toString() + "\nresult:\n" + result.toString());
			return false;
		}
		return true;
	}
}
