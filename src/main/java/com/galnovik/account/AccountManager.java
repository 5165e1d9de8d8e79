/*
 * Keeps the signed-in user's profile, token and GPS flag in memory and mirrors every change into
 * the private "user_info" SharedPreferences, so the values survive restarts. One shared instance
 * is created on first use and loads all stored values, with empty strings or false as defaults.
 * Getters only read the in-memory fields, while each setter updates its field and then commits the
 * matching key. Login state is judged solely from the user id, and Logout clears the profile by
 * storing empty strings through SetInfo.
 */
package com.galnovik.account;

import android.app.Activity;
import android.content.SharedPreferences;

import com.galnovik.tools.Util;
import com.galnovik.whh.BtAPP;

public class AccountManager {
	/**
	 * Every setter writes through this single editor and commits straight away, so each change is
	 * on disk in the preferences file before the setter returns.
	 */
	SharedPreferences settings = BtAPP.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
	SharedPreferences.Editor editor = settings.edit();
    
	private static final String PREFS_NAME = "user_info";
	private static final String UID_KEY = "userid";
	private static final String USERNAME_KEY = "username";
	private static final String NICKNAME_KEY ="nickname";
	private static final String USERIMAGE_KEY="userimage";
	private static final String USERQQ_KEY="userqq";
	private static final String USERSEX_KEY="usersex";
	private static final String USERPHONE_KEY="userphone";
	private static final String GPSOPEN_KEY="gpsopen";
	private static final String TOKEN_KEY="token";
	/**
	 * In-memory copies of the stored values; getters return these without reading the preferences
	 * again.
	 */
	private String userid;
    private String username;
    private String nickname;
    private String userimage;
    private String QQ;
    private String sex;
    private String phone;
    private String token;
    private boolean gpsopen;
    
	public boolean isGpsopen() {
		return gpsopen;
	}

	public void setGpsopen(boolean gpsopen) {
		this.gpsopen=gpsopen;
		editor.putBoolean(GPSOPEN_KEY, gpsopen).commit();
	}
	
	public void setToken(String token) {
		this.token=token;
		editor.putString(TOKEN_KEY, token).commit();
	}
	
	public String getToken() {
		return token;
	}
	
	public void setUsername(String username) {
		this.username=username;
		editor.putString(USERNAME_KEY, username).commit();
	}

	public void setUserImage(String userimage) {
		this.userimage=userimage;
		editor.putString(USERIMAGE_KEY, userimage).commit();
	}

	public void setNickname(String nickname) {
		this.nickname=nickname;
		editor.putString(NICKNAME_KEY, nickname).commit();
	}

	public String getUserImage() {
		return userimage;
	}
	public String getUserid() {
		return userid;
	}

	public String getUsername() {
		return username;
	}

	
	public String getSex() {
		return sex;
	}
	public String getQQ() {
		return QQ;
	}
	public String getNickname() {
		// An empty stored nickname is never returned: when Util.IsEmpty reports it empty, the
		// app's anonymous name is shown instead.
		return Util.IsEmpty(nickname)?BtAPP.getInstance().GetAnonymousName():nickname;
	}
	public String getPhone() {
		return phone;
	}
    /**
     * 将其他信息写入SharedPreferences
     */
    public void SetInfo(String username,String uid,String nickname,String userimage,String sex,String qq,String phone){
    	this.username=username;
    	this.nickname=nickname;
    	this.userid=uid;
    	this.userimage=userimage;
    	this.sex=sex;
    	this.QQ=qq;
    	this.phone=phone;
        // All seven keys are staged on the shared editor and written by one commit, so the stored
        // profile changes as a whole; the token and GPS keys are left untouched.
        editor.putString(UID_KEY,uid);
        editor.putString(NICKNAME_KEY,nickname);
        editor.putString(USERNAME_KEY, username);
        editor.putString(USERIMAGE_KEY, userimage);
        editor.putString(USERSEX_KEY,sex);
        editor.putString(USERQQ_KEY,qq);
        editor.putString(USERPHONE_KEY,phone);
        editor.commit();
    }
    
    public void setPhone(String phone){
    	this.phone=phone;
    	editor.putString(USERPHONE_KEY, phone);
		editor.commit();
    }
    public void setSex(String sex){
    	this.sex=sex;
    	editor.putString(USERSEX_KEY, sex);
		editor.commit();
    }
    public void setPhoto(String photo){
    	this.userimage=photo;
    	editor.putString(USERIMAGE_KEY, this.userimage);
		editor.commit();
    }
    public void setQQ(String qq){
    	this.QQ=qq;
    	editor.putString(USERQQ_KEY, this.QQ);
		editor.commit();
    }

	private static AccountManager instance =null;
	/**
	 * Created lazily on the first call and reused afterwards, so every caller shares the same
	 * fields and editor.
	 */
	public static AccountManager getInstance() {		
		if (instance == null) {
			instance = new AccountManager();			
		}
		return instance;
	}
	
	/**
	 * Reads each key with an empty-string or false default, so on a fresh install IsLogin is false
	 * and GPS is off.
	 */
	private AccountManager() {
		SharedPreferences settings = BtAPP.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
		this.userid = settings.getString(UID_KEY, "");
		this.username= settings.getString(USERNAME_KEY, "");
		this.nickname =settings.getString(NICKNAME_KEY, "");
		this.userimage=settings.getString(USERIMAGE_KEY, "");
		this.token=settings.getString(TOKEN_KEY, "");
		this.gpsopen=settings.getBoolean(GPSOPEN_KEY,false);
		this.phone=settings.getString(USERPHONE_KEY,"");
		this.sex=settings.getString(USERSEX_KEY,"");
		this.QQ=settings.getString(USERQQ_KEY,"");
	}
	
  	
		
	public boolean IsLogin() { 
		// Logged in means only that the user id is non-empty; the token plays no part here.
		return userid != null && userid.length() > 0;
	}
	
	public void Logout() {
		// Storing "" as the user id makes IsLogin return false; the token and the GPS flag keep
		// their values.
		SetInfo("","","","","","","");
	}
}
