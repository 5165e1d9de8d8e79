/*
 * Parses a discount-list response. status and info are read first, and only status 1 turns each
 * element of data into a PreferentialInfo appended to items. On any exception, status becomes -1
 * and info holds the exception text. The raw JSON is reported and the method returns false.
 */
package com.galnovik.whh.preferential;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.tools.CommonConvert;
import com.galnovik.tools.Log;
import com.galnovik.whh.BtAPP;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PreferentialInfos extends BaseJsonItem
{
	public static final String TAG = "GetNewsItems";
	public ArrayList<PreferentialInfo> items = new ArrayList<PreferentialInfo>();
	CommonConvert convert;
	public PreferentialInfo item;
	@Override
	public boolean CreateFromJson(JSONObject result)
	{
		try
		{boolean re=true;
		// A missing status, info or data key makes JSONObject throw, which lands in the catch
		// below.
		status = result.getInt("status");
		info = result.getString("info");
		// Other statuses return true and add no items.
		if (status == 1) {
		
			JSONArray array = result.getJSONArray("data");
			for (int i = 0; i < array.length(); i++)
			{
				// Entries added before a failing element stay in items.
				convert = new CommonConvert(array.getJSONObject(i));
				item = new PreferentialInfo();
		
				item.id = convert.getString("id");
				item.info = convert.getString("title");
				item.pic = convert.getString("pic");
				item.start = convert.getString("start");
				item.end = convert.getString("end");
				item.discount = convert.getString("discount");
				item.time_type = convert.getString("time_type");//1待开始2待抢购
				items.add(item);
			}			
		}
		return re;
		} catch (Exception e)
		{
			status = -1;
			info = e.toString();
			BtAPP.ReportError(
					"GetNewsItems" + "error:\n" + e.toString() + "\nresult:\n"
							+ result.toString());
			Log.Exception(TAG, e);
			return false;
		}
	}
}
