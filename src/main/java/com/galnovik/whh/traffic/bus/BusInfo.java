/*
 * Plain holder for one bus route; every field is kept as the string read from the server JSON.
 */
package com.galnovik.whh.traffic.bus;

public class BusInfo  
{

	public String id;	
	public String busnum;
	public String start;
	public String destination;
	public String departuretime;
	public String price;
	public String drivecicuit;
	public String phone;
	public String company;
	public String frequency;
}
