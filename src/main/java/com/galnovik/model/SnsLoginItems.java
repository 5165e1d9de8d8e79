/*
 * Parses a social login response. For status 1 it builds a MyInfor whose username comes from the
 * nickname key, with userid and pic as icon_url. It returns true even after a JSON error.
 */
package com.galnovik.model;

import com.galnovik.tools.CommonConvert;
import com.galnovik.whh.my.MyInfor;

import org.json.JSONException;
import org.json.JSONObject;

public class SnsLoginItems extends BaseJsonItem
{
	public MyInfor item;
	@Override
	public boolean CreateFromJson(JSONObject result)
	{
		try{
			status=result.getInt("status");
			info=result.getString("info");
			if(status==1){
				CommonConvert convert=new CommonConvert(result);
				item=new MyInfor();
				item.username=result.getString("nickname");
				item.userid=result.getInt("userid");
				item.icon_url=result.getString("pic");
				
			}
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}
	
}
