package com.galnovik.model;

import org.json.JSONObject;

/**
 * A reply read from JSON. status 1 means success; it starts at 0.
 */
public abstract class BaseJsonItem {
	public int status;
	public String info;

	/**
	 * Returns false when the reply could not be read.
	 */
	public abstract boolean CreateFromJson(JSONObject result);
}
