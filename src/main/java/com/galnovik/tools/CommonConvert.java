/*
 * Wraps a JSONObject and turns absent or JSON-null values into defaults: "" for strings, 0 for
 * numbers and null for arrays. The string getter also treats the literal text "null" as empty and
 * passes every other string through Util.unescape. A value of the wrong type still raises
 * JSONException from the underlying getter.
 */
package com.galnovik.tools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonConvert {

	/**
	 * The constructor replaces this initial empty object.
	 */
	JSONObject obj = new JSONObject();
	public CommonConvert(JSONObject obj)
	{
		this.obj = obj; 
	}
	
	
	public String getString(String name) throws JSONException {
		
		String ret = "";
		// isNull is true both for a missing key and for an explicit JSON null.
		if (obj.isNull(name))
			ret = "";
		else
		{
			if (obj.getString(name) == null || "null".equals(obj.getString(name)))
				ret= "";
			else
			{
				ret =Util.unescape(obj.getString(name));
			}
		}
		
		return ret;
	}

	public int getInt(String name) throws JSONException {
		
		int ret = 0;
		if (obj.isNull(name))
			ret = 0;
		else
		{
			// org.json coerces numeric strings, so "12" gives 12, while "abc" throws
			// JSONException.
			ret = obj.getInt(name);
		}
		
		return ret;
	}

	public long getLong(String name) throws JSONException {
		
		long ret = 0;
		if (obj.isNull(name))
			ret = 0;
		else
		{
			ret = obj.getLong(name);
		}
		
		return ret;

	}

	
	public double getDouble(String name) throws JSONException {
		
		double ret = 0;
		if (obj.isNull(name))
			ret = 0;
		else
		{
			ret = obj.getDouble(name);
		}
		
		return ret;
		 
	}
	
	
	public JSONArray getJSONArray(String name) throws JSONException {
		
		JSONArray ret = null;
		if (obj.isNull(name))
			ret = null;
		else
		{
			// Throws JSONException if the value is present but is not an array.
			ret = obj.getJSONArray(name);
		}
		
		return ret;
		
	}
	
}
