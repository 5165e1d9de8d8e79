package com.galnovik.model;

import com.galnovik.adapter.WhhListItem;
import com.galnovik.tools.CommonConvert;
import com.galnovik.tools.Log;
import com.galnovik.whh.BtAPP;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * When status is 1, parses a list of companies into WhhListItem rows. On any exception it sets
 * status to -1, stores the text in info, reports and logs it, and returns false.
 */
public class GetCompanyItems extends BaseJsonItem {
	public static final String TAG = "GetCompanyItems";
	CommonConvert c;
	public WhhListItem item;
	public ArrayList<WhhListItem> items = new ArrayList<WhhListItem>();

	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			status = result.getInt("status");
			info = result.getString("info");
			if (status == 1) {
				JSONArray data = result.getJSONArray("data");

				for (int i = 0; i < data.length(); i++) {
					c = new CommonConvert(data.getJSONObject(i));
					item = new WhhListItem();
					item.id = c.getInt("id");
					item.pic = c.getString("pic");
					item.name = c.getString("name");
					// star arrives as a string and is parsed as a float, so "4.5" becomes 4.5f;
					// text that is not a number throws and takes the failure path.
					item.star = Float.parseFloat(c.getString("star"));
					item.distance = c.getString("distance");
					item.location = c.getString("address");

					items.add(item);
				}
			}
		} catch (Exception e) {
			status = -1;
			info = e.toString();
			BtAPP.getInstance().ReportError(TAG + "error:\n" + e.toString() + "\nresult:\n" + result.toString());
			Log.Exception("GetCompanyItems", e);
			return false;
		}
		return true;
	}
}
