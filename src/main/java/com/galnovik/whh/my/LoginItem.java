/*
 * Holder for a logged-in user's names, numeric id and photo.
 */
package com.galnovik.whh.my;

public class LoginItem {
	
	public String username;
	public String nickname;
	public int userid; 
	
	public String photo;
}
