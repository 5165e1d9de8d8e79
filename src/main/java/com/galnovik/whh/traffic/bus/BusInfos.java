/*
 * Parses one page of the bus route list response into BusInfo objects and appends them to items
 * for the list screen.
 */
package com.galnovik.whh.traffic.bus;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.tools.CommonConvert;
import com.galnovik.tools.Log;
import com.galnovik.whh.BtAPP;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BusInfos extends BaseJsonItem 
{
	String TAG = "KTVINFOS";
	public ArrayList<BusInfo> items = new ArrayList<BusInfo>();

	@Override
	public boolean CreateFromJson(JSONObject result) 
	{

		try {
			// A status other than 1 returns true with items left empty, so a refusal from the
			// server is not treated as a parse failure; the caller can read status and info.
			status = result.getInt("status");
			info = result.getString("info");
			if (status != 1)
				return true;

			JSONArray datas = result.getJSONArray("data");
			int size = datas.length();
			// Each element of the data array becomes one BusInfo; the id is read here because the
			// list screen passes it on to the detail request.
			for (int i = 0; i < size; i++) 
			{
				BusInfo item = new BusInfo();
				CommonConvert Json = new CommonConvert(datas.getJSONObject(i));
				item.id = Json.getString("id");
				item.busnum = Json.getString("busnum");
				item.start = Json.getString("start");
				item.destination = Json.getString("destination");
				item.departuretime = Json.getString("departuretime");
				item.price = Json.getString("price");
				item.drivecicuit = Json.getString("drivecicuit");
				item.phone = Json.getString("phone");
				item.company = Json.getString("company");
				item.frequency = Json.getString("frequency");
				items.add(item);
			}

		} catch (Exception e) {
			// Any JSON error sets status to -1, reports the raw response and returns false; items
			// parsed before the failing element stay in the list.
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
