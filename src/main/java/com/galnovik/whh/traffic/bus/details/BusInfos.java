/*
 * Parses the single-route detail response into one BusInfo for BusDescribActivity.
 */
package com.galnovik.whh.traffic.bus.details;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.tools.CommonConvert;
import com.galnovik.tools.Log;
import com.galnovik.whh.BtAPP;
import com.galnovik.whh.traffic.bus.BusInfo;

import org.json.JSONObject;

public class BusInfos extends BaseJsonItem {
	String TAG = "KTVINFOS";
    public BusInfo item = null;
	@Override
	public boolean CreateFromJson(JSONObject result) 
	{
		try 
		{
			status = result.getInt("status");
			info = result.getString("info");
			// A status other than 1 returns true while item stays null.
			if (status != 1)
				return true;
			
			item = new BusInfo();
			// The route fields sit at the top level of the response, beside status and info,
			// rather than under a data array; id is not read because the caller already has it.
			CommonConvert Json = new CommonConvert(result);
			item.busnum = Json.getString("busnum");
			item.start = Json.getString("start");
			item.destination = Json.getString("destination");
			item.departuretime = Json.getString("departuretime");
			item.price = Json.getString("price");
			item.drivecicuit = Json.getString("drivecicuit");
			item.phone = Json.getString("phone");
			item.company = Json.getString("company");
			item.frequency = Json.getString("frequency");
			// A JSON null frequency is replaced by "其他" (other), overriding whatever CommonConvert
			// returned for that key.
			if(result.isNull("frequency"))
			{
				 item.frequency = "其他";
			}
			

		} catch (Exception e) {
			status = -1;
			info = e.toString();
			BtAPP.getInstance().ReportError(
					TAG + "error:\n" + e.toString() + "\nresult:\n"
							+ result.toString());
			Log.Exception(TAG, e);
			return false;
		}

		return true;
	}

}
