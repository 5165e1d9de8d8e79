/*
 * When status is 1, turns a company-detail reply into one GetCompanyDetailItem, reading fields
 * straight from the top-level object. The featured comment sits under com_-prefixed keys and the
 * average spend under sale_avg. Picture URLs come from the url key of each picarray element. Any
 * exception sets status to -1, stores its text in info, reports the reply and returns false.
 */
package com.galnovik.model;

import com.galnovik.tools.CommonConvert;
import com.galnovik.whh.BtAPP;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCompanyDetailItems extends BaseJsonItem {
	public static final String TAG = "GetCompanyDetailItems";
	public GetCompanyDetailItem item=null;
	public JSONArray picdata = null;

	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			status = result.getInt("status");
			info = result.getString("info");
			if (status == 1) {
				// item is assigned before any field is read, so if a later key fails it stays
				// non-null but only partly filled.
				item = new GetCompanyDetailItem();
				CommonConvert c = new CommonConvert(result);
				item.id = c.getInt("id");
				item.introduce = c.getString("introduce");
				item.name = c.getString("name");
				item.isbook = c.getInt("isbook");
				item.phone = c.getString("phone");
				item.address = c.getString("address");
				item.info = c.getString("info");
				item.userid = c.getString("com_userid");
				item.username = c.getString("com_username");
				item.photo = c.getString("com_userpic");
				item.star = c.getString("com_star");
				item.time = c.getInt("com_time");
				item.comment = c.getString("com_comment");
				item.latitude = c.getString("latitude");
				item.longitude = c.getString("longitude");
				item.type = c.getString("type");
				item.cost = c.getString("sale_avg");
				item.pid = c.getString("pid");
				 picdata = c.getJSONArray("picarray");
				for (int i = 0; i < picdata.length(); i++) {
					CommonConvert d =  new CommonConvert(picdata.getJSONObject(i));
					item.picarray.add(d.getString("url"));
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
