/*
 * Plain holder for one map point parsed from server JSON.
 */
package com.galnovik.whh.map;

public class GetBackPointsItem
{
	public int id, type;
	public String title;
	public String longitude, latitude;
	public String parent_id,parent_title;
	
	public GetBackPointsItem () {
		
	}
}
