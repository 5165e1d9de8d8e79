/*
 * Parses one page of the news list reply. For status 1, each object in data becomes a GetNewsItem
 * appended to items; any other status returns true with items empty. Failures set status -1,
 * report, log and return false.
 */
package com.galnovik.whh.news;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.tools.CommonConvert;
import com.galnovik.tools.Log;
import com.galnovik.whh.BtAPP;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetNewsItems extends BaseJsonItem {
	public final static String TAG = "GetNewsItems";

	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			status = result.getInt("status");
			info = result.getString("info");
			if (status == 1) {
				JSONArray data = result.getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					// convert and item only keep the last row; items is the list that
					// NewsInformationView reads.
					convert=new CommonConvert(data.getJSONObject(i));
					 item = new GetNewsItem();
					item.id = convert.getInt("id");
					item.title = convert.getString("title");
					item.pic =convert.getString("pic");
					item.detail = convert.getString("detail");
					item.subtitle = convert.getString("subtitle");
					items.add(item);
				}
				return true;
			}
			return true;
		} catch (Exception e) {
			status = -1;
			info = e.toString();
			BtAPP.getInstance().ReportError(
					"GetNewsItemserror:\n" + e.toString() + "\nresult:\n"
							+ result.toString());
			Log.Exception(TAG, e);
		}
		return false;
	}

	CommonConvert convert;
	public ArrayList<GetNewsItem> items = new ArrayList<GetNewsItem>();
	public GetNewsItem item;

}
