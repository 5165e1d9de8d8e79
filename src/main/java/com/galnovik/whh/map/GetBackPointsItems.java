/*
 * Parses a map points response into GetBackPointsItem objects, using status and info from
 * BaseJsonItem. The data array is read only when status is 1, and each element is mapped field by
 * field through CommonConvert and appended to items. On any exception, status becomes -1, info
 * holds the exception text, the error and raw JSON are reported and logged, and false is returned.
 */
package com.galnovik.whh.map;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.tools.CommonConvert;
import com.galnovik.tools.Log;
import com.galnovik.whh.BtAPP;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

// 接口：接受地图数据传入点数据
public class GetBackPointsItems extends BaseJsonItem {
	public static final String TAG = "GetBackPointsItems";

	public ArrayList<GetBackPointsItem> items;
	/**
	 * Reused for every element, so after a parse it points at the last item added.
	 */
	public GetBackPointsItem item;
	CommonConvert convert;

	public GetBackPointsItems () {
		items = new ArrayList<GetBackPointsItem>();
	}

	@Override
	public boolean CreateFromJson(JSONObject jo) {
		try {
			JSONArray array;
			int i = 0;
			status = jo.getInt("status");
			info = jo.getString("info");
			if (status == 1) {
				array = jo.getJSONArray("data");
				for (i = 0; i < array.length(); i++) {
					convert = new CommonConvert(array.getJSONObject(i));
					item = new GetBackPointsItem();
					item.id = convert.getInt("id");
					item.title = convert.getString("title");
					item.type = convert.getInt("type");
					item.latitude = convert.getString("latitude");
					item.longitude = convert.getString("longitude");
					// The JSON keys differ from the field names here: "typetitle" fills
					// parent_title and "pid" fills parent_id.
					item.parent_title = convert.getString("typetitle");
					item.parent_id =  convert.getString("pid");
					items.add(item);
				}
			}
		} catch (Exception e) {
			// Items appended before the failing element stay in items, so a false return can still
			// leave a partial list.
			status = -1;
			info = e.toString();
			BtAPP.getInstance().ReportError("GetBackPointsItemserror:\n" + e.toString() + "\nresult:\n" + jo.toString());
			Log.Exception(TAG, e);
			return false;
		}
		return true;
	}
}
