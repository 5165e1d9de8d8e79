/*
 * Parses a list response into OtherInfo entries. CreateFromJson copies status and info from the
 * result, and only when status is 1 walks the data array, reading seven string fields of each
 * element through CommonConvert and appending one OtherInfo per element to items. Any exception is
 * reported, logged and turned into status -1 with the exception text as info.
 */
package com.galnovik.whh.lifeservice.other;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.tools.CommonConvert;
import com.galnovik.tools.Log;
import com.galnovik.whh.BtAPP;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OtherInfos extends BaseJsonItem {
	String TAG = "OtherINFOS";
	public ArrayList<OtherInfo> items = new ArrayList<OtherInfo>();

	// 从JSON中读取信息
	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			status = result.getInt("status");
			info = result.getString("info");
			if (status == 1) {
				JSONArray data = result.getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					OtherInfo item = new OtherInfo();
					CommonConvert value = new CommonConvert(data.getJSONObject(i));
					item.id = value.getString("id");
					item.introduce = value.getString("introduce");
					item.name = value.getString("name");
					item.pic = value.getString("pic");
					item.phone = value.getString("phone");
					item.address = value.getString("address");
					item.distance = value.getString("distance");
					items.add(item);
				}
			}
			// A status other than 1 still returns true, with items left as it was.
			return true;
		} catch (Exception e) {
			// Entries appended before the failure stay in items.
			status = -1;
			info = e.toString();
			BtAPP.getInstance();
			BtAPP.ReportError(
					TAG + "error:\n" + e.toString() + "\nresult:\n"
							+ result.toString());
			Log.Exception(TAG, e);
			return false;
		}
	}

}
