/*
 * Parses the weather reply's "weatherinfo" object into one HomeWeatherItem, taking temp1 as the
 * maximum and temp2 as the minimum.
 */
package com.galnovik.whh.home;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.tools.CommonConvert;
import com.galnovik.tools.Log;
import com.galnovik.whh.BtAPP;

import org.json.JSONObject;

public class HomeWeatherItems extends BaseJsonItem {

	public static final String TAG="HomeWeatherItems";
	
	HomeWeatherItem item;
	
	CommonConvert convert;
	
	@Override
	public boolean CreateFromJson(JSONObject result) {
		boolean flag=true;
		try {
			// The reply carries no status key, so status is set to 1 up front; it stays 1 even
			// when parsing fails, and only the false return signals the failure.
			status=1;
			convert=new CommonConvert(result.getJSONObject("weatherinfo"));
			item=new HomeWeatherItem();
			item.weather=convert.getString("weather");
			item.maxTemperature=convert.getString("temp1");
			item.minTemperature=convert.getString("temp2");
		} catch (Exception e) {
			BtAPP.getInstance().ReportError(TAG+"error:\n"+e.toString()+"\nresult:\n"+result.toString());
			Log.Exception(TAG, e);
			flag=false;			
		}
		return flag;
	}

}
