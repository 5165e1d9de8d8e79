/*
 * Parses a comment-list reply: when status is 1, each element of data becomes a CommentInfo added
 * to items. Any exception sets status to -1, puts the exception text in info, reports it through
 * BtAPP and returns false.
 */
package com.galnovik.model;

import com.galnovik.tools.CommonConvert;
import com.galnovik.tools.Log;
import com.galnovik.whh.BtAPP;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentInfos extends BaseJsonItem {
	String TAG="CommentINFOS";
	/**
	 * The list is never cleared, so reusing one object for a second reply appends to the first.
	 * After a failure it keeps the entries read before the error.
	 */
	public ArrayList<CommentInfo> items = new ArrayList<CommentInfo>();
	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			status = result.getInt("status");
			info = result.getString("info");
			if (status == 1) {
				JSONArray data = result.getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					CommentInfo item = new CommentInfo();															
					CommonConvert c = new CommonConvert(data.getJSONObject(i));
					item.comment = c.getString("comment");
					item.photo = c.getString("photo");
					item.star = c.getString("star");
					item.time = c.getString("time");
					item.userid = c.getString("userid");				
					item.username = c.getString("username");
					items.add(item);
				}
			}
		} catch (Exception e) {
			status = -1;
			info = e.toString();
			BtAPP.getInstance().ReportError(TAG+"error:\n"+e.toString()+"\nresult:\n"+result.toString());
			Log.Exception(TAG, e);
			return false;
		}
		return true;
	}
}
