/*
 * Plain holder for one comment's fields, all kept as strings.
 */
package com.galnovik.model;

public class CommentInfo{
	public String userid;
	public String username;
	public String photo;
	public String star;
	public String time;
	public String comment;
}
