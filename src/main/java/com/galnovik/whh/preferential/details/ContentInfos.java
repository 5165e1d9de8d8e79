/*
 * Parses the GetDiscountDetail reply, which GetContentDetailScene hands to this class, into one
 * ContentInfo plus its picture URLs. status and info are read first, and the detail fields are
 * filled only when status is 1. Any exception while parsing sets status to -1 and puts the
 * exception text in info. It also reports the exception together with the raw JSON through BtAPP.
 */
package com.galnovik.whh.preferential.details;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.tools.CommonConvert;
import com.galnovik.whh.BtAPP;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContentInfos extends BaseJsonItem {
	public static final String TAG = "GetCompanyDetailItems";
	public ContentInfo item = null;
	
	public JSONArray picdata  = null;
	
	public ContentInfos()
	{
		super();
		this.item = null;
	}
 
	public boolean CreateFromJson(JSONObject result) {
		try {
			this.status = result.getInt("status");
			this.info = result.getString("info");

			// On any other status, item stays null and the method still returns true, so callers
			// must check status or null before using item.
			if (this.status == 1) {
				item = new ContentInfo();
				CommonConvert convert = new CommonConvert(result);
				this.item.id = (convert.getString("id"));
				this.item.title = (convert.getString("title"));
				this.item.discountinfo = (convert.getString("discountinfo"));
				this.item.start= (convert.getString("start"));
				this.item.end = (convert.getString("end"));
				this.item.linkuser = (convert.getString("linkuser"));
				this.item.phone = (convert.getString("phone"));
				this.item.seckillNumber = convert.getString("seckillNumber");
				this.item.is_coupon = convert.getString("is_coupon");
				// The raw picture array is kept in picdata, and only each entry's url string is
				// copied into item.picarray, in array order.
				picdata = convert.getJSONArray("picarray");
				for (int i = 0; i < picdata.length(); i++) {
					CommonConvert curConvert = new CommonConvert(picdata.getJSONObject(i));
					this.item.picarray.add(curConvert.getString("url"));
				}
			}
			return true;
		} catch (Exception e) {
			// Status -1 marks a local parse failure, as distinct from a status the server sent.
			status = -1;
			this.info = e.toString();
			BtAPP.getInstance().ReportError("GetCompanyDetailItemserror:\n" + e.toString() + "\nresult:\n" + result.toString());
			return false;
		}
	}
}
