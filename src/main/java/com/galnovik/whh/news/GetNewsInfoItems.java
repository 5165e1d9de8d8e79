/*
 * Parses one news detail reply into a single GetNewsItem. status and info are always read, and
 * only status 1 fills item, including each url from the picarray objects. Any exception sets
 * status to -1, stores the message in info, reports and logs it, and returns false.
 */
package com.galnovik.whh.news;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.tools.CommonConvert;
import com.galnovik.tools.Log;
import com.galnovik.whh.BtAPP;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetNewsInfoItems extends BaseJsonItem
{

	public final static String TAG = "GetNewsItems";

	@Override
	public boolean CreateFromJson(JSONObject result)
	{
		try
		{
			status = result.getInt("status");
			info = result.getString("info");
			// Any other status returns true with item left null.
			if (status == 1)
			{
				convert = new CommonConvert(result);
				item = new GetNewsItem();
				item.id = convert.getInt("id");
				item.title = convert.getString("title");
				item.on_time = convert.getString("time");
				item.detail = convert.getString("detail");
				item.type = convert.getString("type");
				item.subtitle = convert.getString("subtitle");

				// picString ends up holding the last url in the list, or null when there is none,
				// and NewsInfoActivity shares it as the image.
				if (convert.getJSONArray("picarray") != null)
				{

					JSONArray picData = convert.getJSONArray("picarray");
					for (int j = 0; j < picData.length(); j++)
					{
						picConvert = new CommonConvert(picData.getJSONObject(j));
						picString = picConvert.getString("url");
						item.picArray.add(picString);
					}
				}

			}
			return true;
		}
		catch (Exception e)
		{
			status = -1;
			info = e.toString();
			BtAPP.getInstance().ReportError("GetNewsItemserror:\n" + e.toString() + "\nresult:\n" + result.toString());
			Log.Exception(TAG, e);
		}
		return false;
	}

	CommonConvert convert;
	CommonConvert picConvert;
	public String picString;
	public GetNewsItem item;

}
