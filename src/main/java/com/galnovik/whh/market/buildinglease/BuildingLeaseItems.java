/*
 * Parses one list reply into BuildingLeaseItem rows. Status and info are always read; the data
 * array is read only when status is 1, and any JSON or conversion error marks the result as
 * failed.
 */
package com.galnovik.whh.market.buildinglease;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.tools.CommonConvert;
import com.galnovik.tools.Log;
import com.galnovik.whh.BtAPP;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BuildingLeaseItems extends BaseJsonItem {
	public static final String TAG = "BuildingLeaseItems";
	public ArrayList<BuildingLeaseItem> items = new ArrayList<BuildingLeaseItem>();
	public BuildingLeaseItem item;
	CommonConvert convert;

	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			this.status = result.getInt("status");
			this.info = result.getString("info");
			// A status other than 1 still returns true, with items left empty.
			if (this.status == 1) {
				JSONArray list = result.getJSONArray("data");
				for (int p = 0; p < list.length(); p++) {
					convert = new CommonConvert(list.getJSONObject(p));
					item = new BuildingLeaseItem();
					item.id = convert.getString("id");
					item.title = convert.getString("title");
					item.price = convert.getString("price");
					// Server field names differ from the item's: content goes to secTitle, pic to
					// imageUrl, address to add, and com_name to name.
					item.secTitle = convert.getString("content");
					item.imageUrl =  convert.getString("pic");
					item.salary = convert.getString("salary");
					item.education = convert.getString("education");
					item.add = convert.getString("address");
					item.name = convert.getString("com_name");	
					items.add(item);
				}
			}
			return true;
		} catch (Exception e) {
			// On any exception, status becomes -1 and info holds the exception text; rows parsed
			// before the failure stay in items.
			this.status = -1;
			this.info = e.toString();
			BtAPP.getInstance();
			BtAPP.ReportError(
					"BuildingLeaseItems" + "error:\n" + e.toString()
							+ "\nresult:\n" + result.toString());
			Log.Exception(TAG, e);
		}
		return false;
	}
}
