/*
 * Parses a search response into TitleInfo rows. It reads status and info first, and reads the data
 * array only when status equals 1. Any exception sets status to -1, reports the error together
 * with the raw JSON, and returns false. Rows added before the failure stay in items.
 */
package com.galnovik.whh.search.details;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.tools.CommonConvert;
import com.galnovik.tools.Log;
import com.galnovik.whh.BtAPP;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TitleInfos extends BaseJsonItem{
	public ArrayList<TitleInfo> items;
	public TitleInfos()
	{
		items = new ArrayList<TitleInfo>();
	}
	String TAG = "TitleInfos"; 
	@Override
	public boolean CreateFromJson(JSONObject result) {
	  try
	  {
		  status = result.getInt("status");	  
		  info = result.getString("info");
		  if (status == 1) {
			  JSONArray data = result.getJSONArray("data");
			  for (int i = 0; i < data.length(); i++) {
				  TitleInfo newItem = new TitleInfo();
				  CommonConvert c = new CommonConvert(data.getJSONObject(i));
				  newItem.id = c.getString("id");
				  newItem.type = c.getString("type");
				  newItem.title = c.getString("title");
				  newItem.time = c.getString("time");
				  // The JSON field "pid" is stored as parentId, which decides the target screen
				  // when a row is tapped.
				  newItem.parentId = c.getString("pid");
				  newItem.type_title = c.getString("type_title");
				  items.add(newItem);
			}
		 }
		// Also returns true when status is not 1; in that case items stays empty.
		return true;
	  }catch (Exception e) {	
		status = -1;
		info = e.toString();
		BtAPP.getInstance().ReportError(TAG  + "error:\n" + e.toString() + "\nresult:\n" + result.toString());
		Log.Exception(TAG, e);	
		return false;
		
	  }
	}

}
