/*
 * Parses the poster list response into HomeAdItem objects for HomeView's flipper. The status and
 * info fields it sets come from BaseJsonItem, and items stays null unless the response status is 1
 * with a non-null data array.
 */
package com.galnovik.whh.home;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.tools.CommonConvert;
import com.galnovik.tools.Log;
import com.galnovik.whh.BtAPP;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeAdItems extends BaseJsonItem {

	private static String TAG="HomeAdItems";
	public ArrayList<HomeAdItem> items;
	/**
	 * Prefix for every poster_pic; it stays empty when the response has no rooturl, so the picture
	 * path is then used as given.
	 */
	private String rootUrl="";
	
	@Override
	public boolean CreateFromJson(JSONObject result) {
		boolean flag=true;
		try {
			status=result.getInt("status");
			info=result.getString("info");
			if(status==1&&!result.isNull("data")){
				items = new ArrayList<HomeAdItem>();
				if(!result.isNull("rooturl")){
					rootUrl=result.getString("rooturl");
				}
				JSONArray listArray = result.getJSONArray("data");
				int size = listArray.length();
				for (int i = 0; i < size; i++) {
					JSONObject obj = listArray.getJSONObject(i);
					HomeAdItem item = new HomeAdItem();
					CommonConvert convert = new CommonConvert(obj);
					item.id=convert.getInt("id");
					item.poster_title=convert.getString("poster_title");
					// For example, rooturl "r/" and poster_pic "p.png" give "r/p.png".
					item.poster_pic=rootUrl+convert.getString("poster_pic");
					item.poster_detail=convert.getString("poster_detail");
					item.url=convert.getString("url");
					item.urltype=convert.getInt("urltype");
					item.sourceid=convert.getInt("sourceid");
					item.sourcetype=convert.getInt("sourcetype");
					item.sourcetitle=convert.getString("sourcetitle");							
					items.add(item);					
				}			
			}
		} catch (Exception e) {				
			// Any parse failure, including a missing status or info key, sets status to -1,
			// reports the raw response and returns false.
			status=-1;
			info=e.toString();
			BtAPP.getInstance().ReportError(TAG+"error:\n"+e.toString()+"\nresult:\n"+result.toString());
			Log.Exception(TAG, e);
			flag=false;			
		}
		return flag;
	}

}
