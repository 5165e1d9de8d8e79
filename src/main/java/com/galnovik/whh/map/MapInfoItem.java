/*
 * Plain holder of one map entry's fields, all kept as strings.
 */
package com.galnovik.whh.map;

public class MapInfoItem {
	public String id;
	public String title;
	public String type;
	public String latitude;
	public String longitude;
	public String mapType;
}
