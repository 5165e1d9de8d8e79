/*
 * Parses a server reply into status, info and, when status is 1, a list of OtherInfo entries built
 * field by field through CommonConvert. Any exception marks the object as failed with status -1,
 * reports the raw reply and returns false.
 */
package com.galnovik.whh.entertainment.other;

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
	
	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			this.status = result.getInt("status");
			this.info = result.getString("info");
			// Any other status leaves items as it was, and the call still returns true.
			if(status==1){
				JSONArray array = result.getJSONArray("data");
				for(int i=0;i<array.length();i++){
					OtherInfo temp=new OtherInfo();
					CommonConvert convert=new CommonConvert(array.getJSONObject(i));
					temp.id=convert.getString("id");
					temp.introduce=convert.getString("introduce");
					temp.name=convert.getString("name");
					temp.pic=convert.getString("pic");
					temp.phone=convert.getString("phone");
					temp.address=convert.getString("address");
					temp.distance=convert.getString("distance");
					// Entries are appended, so a repeated call adds to the items already held
					// rather than replacing them.
					items.add(temp);
				}
			}
		} catch (Exception e) {
			this.status = -1;
			this.info = e.toString();
			BtAPP.getInstance().ReportError(
					TAG + "error:\n" + e.toString() + "\nresult:\n"
							+ result.toString());
			Log.Exception(TAG, e);
			return false;
		}
		return true;
	}

}
