/*
 * Parses a logon response into status and info and, for status 1, a MyInfor with username, pic and
 * numeric userid. The info text also goes to the static mistakeinfo.
 */
package com.galnovik.model;

import com.galnovik.tools.CommonConvert;
import com.galnovik.whh.my.MyInfor;

import org.json.JSONException;
import org.json.JSONObject;

public class LogonItems extends BaseJsonItem {
	public MyInfor item;
	public static String mistakeinfo;
	@Override
	public boolean CreateFromJson(JSONObject result) {
		try{
			status=result.getInt("status");
			info=result.getString("info");
			mistakeinfo=info;
			if(status==1){
				CommonConvert convert=new CommonConvert(result);
				item=new MyInfor();
				item.username=result.getString("username");
				item.pic=result.getString("pic");
				item.userid=result.getInt("userid");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// True is returned even after a JSON error, so callers judge the outcome by status and
		// item.
		return true;
	}

}
