/*
 * One search result row, filled from a JSON object by TitleInfos.
 */
package com.galnovik.whh.search.details;

public class TitleInfo {
	public String id;
	public String type;
	public String title;
	public String time;
	public String parentId;
	public String type_title;
}
