package com.galnovik.whh.home;

/**
 * picId is set by HomeWeatherJudge, not by parsing. HomeWeatherItems never fills pic.
 */
public class HomeWeatherItem {

	public String weather;
	public String maxTemperature;
	public String minTemperature;
	public String pic;
	public int picId;
	
}
