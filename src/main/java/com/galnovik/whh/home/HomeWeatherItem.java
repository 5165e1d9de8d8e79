package com.galnovik.whh.home;

/**
 * picId is set by HomeWeatherJudge, not by parsing. pic is never filled in the parsing shown.
 */
public class HomeWeatherItem {

	public String weather;
	public String maxTemperature;
	public String minTemperature;
	public String pic;
	public int picId;
	
}
