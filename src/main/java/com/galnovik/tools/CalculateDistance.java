/*
 * Turns a metre count given as text into display text: whole metres below 1000, and truncated
 * kilometres with an "about" prefix at 1000 or more.
 */
package com.galnovik.tools;

/**
 * 将以米为单位的距离文本转换为显示文本
 * */

public class CalculateDistance {
	/**
	 * Static and shared by every call, so a negative input returns the previous result, which
	 * starts as "".
	 */
	public static String distance = "";
	
	public static String getCalculateDistance(String distanceText){
		// Text that is not an integer throws NumberFormatException.
		int distanceNum = Integer.parseInt(distanceText);
		if(distanceNum < 1000 && distanceNum >= 0){
			distance = distanceText + "米";
		}
		if(distanceNum >= 1000){
			// Integer division truncates, so 1999 gives 1 kilometre.
			distance = "约" + (distanceNum/1000) + "公里";
		}
		return distance;
	}
}
