/*
 * For a status-1 response, appends each data element's title, start, end, pic, info, linkuser and
 * phone to parallel static lists on MyInfor, not to this object. Nothing is cleared first, so
 * repeated parses accumulate. Each element adds one value to each list in the same order. A JSON
 * error is ignored and the method returns true.
 */
package com.galnovik.model;

import com.galnovik.tools.CommonConvert;
import com.galnovik.whh.my.MyInfor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//惠民
public class PreferentialItems extends BaseJsonItem {
	JSONArray data;
	JSONObject datalist;
	CommonConvert convert;
	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			status = result.getInt("status");
			info = result.getString("info");
			if (status == 1) {
				data = result.getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					datalist = data.getJSONObject(i);
					convert=new CommonConvert(datalist);
					MyInfor.title.add(convert.getString("title"));
					MyInfor.datastart.add(convert.getString("start"));
					MyInfor.dataend.add(convert.getString("end"));
					MyInfor.picurl.add(convert.getString("pic"));
					MyInfor.infor.add(convert.getString("info"));
					MyInfor.linkuser.add(convert.getString("linkuser"));
					MyInfor.phonenumber.add(convert.getString("phone"));
				}
			}
		} catch (JSONException e) {
		}

		return true;
	}

}
