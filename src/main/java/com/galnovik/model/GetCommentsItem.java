/*
 * Plain holder for one company comment, every field kept as a string.
 */
package com.galnovik.model;

public class GetCommentsItem {
	public String userid;
	public String nickname;
	public String photo;
	public String star;
	public String time;
	public String comment;
}
