/*
 * When status is 1, reads the splash poster's picture and title from the top level of the reply;
 * otherwise both keep their previous values. Any exception sets status to -1, reports the reply
 * and returns false.
 */
package com.galnovik.model;

import com.galnovik.tools.CommonConvert;
import com.galnovik.whh.BtAPP;

import org.json.JSONObject;

public class GetSplashPosterItems extends BaseJsonItem {
	public static final String TAG = "GetSplashPosterItems";
	CommonConvert c;
	public String pic = "";
	public String title="";

	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			status = result.getInt("status");
			info = result.getString("info");
			if (status == 1) {
				c = new CommonConvert(result);
				pic = c.getString("pic");
				title = c.getString("title");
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
