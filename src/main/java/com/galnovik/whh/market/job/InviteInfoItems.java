/*
 * Parses the posting detail reply into an InviteItem. It reads status and info first, then, only
 * when status is 1, the data fields and the pic URLs, which are appended to item.arrayList. A
 * missing required key or a wrong type returns false.
 */
package com.galnovik.whh.market.job;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.tools.CommonConvert;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 招聘的详细信息
 */
public class InviteInfoItems extends BaseJsonItem {

	public InviteItem item;
	JSONObject jsonObject;
	JSONArray array;
	CommonConvert convert;

	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			this.status = result.getInt("status");
			this.info = result.getString("info");
			// Other statuses leave item null and still return true.
			if (status == 1) {
				item = new InviteItem();
				jsonObject = result.getJSONObject("data");

				// Reply keys differ from field names: com_name goes to CompanyName, job_name to
				// Job, salary to money and content to info.
				item.CompanyName = jsonObject.getString("com_name");
				item.Job = jsonObject.getString("job_name");
				item.money = jsonObject.getString("salary");
				item.Address = jsonObject.getString("address");
				item.info = jsonObject.getString("content");
				item.phone = jsonObject.getString("phone");
				item.exp = jsonObject.getString("exp");
				item.num = jsonObject.getString("num");
				item.title = jsonObject.getString("title");
				item.education = jsonObject.getString("education");
				// "pic" is a list of {"url"} objects, as on the other market details; a reply
				// without it leaves the list empty.
				array = jsonObject.optJSONArray("pic");
				for (int i = 0; array != null && i < array.length(); i++) {
					item.arrayList.add(array.getJSONObject(i).getString("url"));
				}
			}

		} catch (JSONException e) {
			// Unlike AppleyInfoItems, info is not overwritten here, so it keeps the reply's info
			// text or its earlier value.
			e.printStackTrace();
			return false;
		}

		return true;
	}
}
