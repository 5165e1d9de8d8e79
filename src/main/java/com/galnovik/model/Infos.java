/*
 * When status is 1, parses a company reply into an Info using plain keys such as userid, star and
 * time, where GetCompanyDetailItems reads com_-prefixed ones. Picture URLs come from the url key
 * of each picarray element. Any exception sets status to -1, stores its text in info, reports and
 * logs it, and returns false.
 */
package com.galnovik.model;

import com.galnovik.tools.CommonConvert;
import com.galnovik.tools.Log;
import com.galnovik.whh.BtAPP;

import org.json.JSONArray;
import org.json.JSONObject;

public class Infos extends BaseJsonItem {
	String TAG="INFOS";
	/**
	 * The company and the raw picture array of the last successful read; item stays null unless
	 * status is 1.
	 */
	public Info item = null;
	public JSONArray picdata = null;
	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			status = result.getInt("status");
			info = result.getString("info");
			if (status == 1) {
				// item is created before its fields are read, so a failing key leaves a partly
				// filled item in place.
				item = new Info();

				CommonConvert c = new CommonConvert(result);
				item.id = c.getInt("id");
				item.introduce = c.getString("introduce");
				item.name = c.getString("name");
				item.info = c.getString("info");
				item.isbook = c.getInt("isbook");
				item.phone = c.getString("phone");
				item.address = c.getString("address");
				item.userid = c.getString("userid");
				item.username = c.getString("username");
				item.photo = c.getString("photo");
				item.star = c.getInt("star");
				item.time = c.getInt("time");
				item.comment = c.getString("comment");
				
			    picdata = c.getJSONArray("picarray");
				for (int k = 0; k < picdata.length(); k++) {
					CommonConvert d =  new CommonConvert(picdata.getJSONObject(k));
					item.picarray.add(d.getString("url"));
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
