/*
 * Reads only status and info. Any exception sets status to -1, puts the exception text in info,
 * reports it through BtAPP.ReportError together with the raw JSON, logs it under TAG and returns
 * false.
 */
package com.galnovik.model;

import com.galnovik.tools.Log;
import com.galnovik.whh.BtAPP;

import org.json.JSONObject;

public class NoReturnItems extends BaseJsonItem {
	public static final String TAG="NoReturnItems";
	@Override
	public boolean CreateFromJson(JSONObject result) {
		try{
			
			status=result.getInt("status");
			info=result.getString("info");
		} catch (Exception e) {
			status = -1;
			info = e.toString();
			BtAPP.ReportError("NoReturnItemserror:\n"
					+ e.toString() + "\nresult:\n" + result.toString());
			Log.Exception(TAG, e);
			return false;
		}
		
		return true;
	}

}
