/*
 * Parses a JSON list response into WineInfo entries: status and info are always read, and the data
 * array is walked only when status is 1, with each element becoming one WineInfo appended to
 * items.
 */
package com.galnovik.whh.entertainment.wine;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.tools.CommonConvert;
import com.galnovik.tools.Log;
import com.galnovik.whh.BtAPP;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WineInfos extends BaseJsonItem {
	String TAG = "WineINFOS";
	public ArrayList<WineInfo> items = new ArrayList<WineInfo>();

	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			status = result.getInt("status");
			info = result.getString("info");
			if(status == 1){
				JSONArray array = result.getJSONArray("data");
				for (int i = 0; i < array.length(); i++) {
					WineInfo temp = new WineInfo();
					CommonConvert convertTemp = new CommonConvert(array.getJSONObject(i));
					
					temp.id = convertTemp.getString("id");
					temp.introduce = convertTemp.getString("introduce");
					temp.name = convertTemp.getString("name");
					temp.pic = convertTemp.getString("pic");
					temp.phone = convertTemp.getString("phone");
					temp.address = convertTemp.getString("address");
					temp.distance = convertTemp.getString("distance");
					items.add(temp);
				}
			}
		} catch (Exception e) {
			// Any parse failure, including a missing status or info key, sets status to -1, keeps
			// the exception text in info, reports it with the raw response and returns false;
			// entries added before the failure stay in items.
			status = -1;
			info = e.toString();
			BtAPP.getInstance().ReportError(TAG + "error:\n" + e.toString() + "\nresult:\n" + result.toString());
			Log.Exception(TAG, e);
			return false;
		}
		return true;
	}

}
