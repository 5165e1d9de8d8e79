/*
 * Parses the post-count reply. status and info are always read, and a missing one makes the parse
 * return false. The four counts are read through CommonConvert only when status is 1; for any
 * other status they stay null.
 */
package com.galnovik.whh.my;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.tools.CommonConvert;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的发布数量: job applications, job offers, building lease and second-hand, as top-level keys.
 */
public class PostNumItems extends BaseJsonItem {
	public String appleJob;
	public String inviteJob;
	public String rent;
	public String second;

	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			status = result.getInt("status");
			info = result.getString("info");
			if (status == 1) {
				CommonConvert convert = new CommonConvert(result);
				appleJob = convert.getString("appleJob");
				inviteJob = convert.getString("inviteJob");
				rent = convert.getString("rent");
				second = convert.getString("second");
			}
		} catch (JSONException e) {
			return false;
		}
		return true;
	}
}
