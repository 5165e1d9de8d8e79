// Stand-in for the Baidu map SDK's LocationData in this project (no real service): the data
// MyLocationOverlay shows.
package com.baidu.mapapi.map;

public class LocationData {
	public double latitude;
	public double longitude;
	public float accuracy;
	public float direction;
}
