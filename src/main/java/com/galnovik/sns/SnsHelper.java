/*
 * Runs a two-step social login through the Umeng SDK. DoSnsLogin stores the context, callback and
 * platform in fields and starts OAuth. If OAuth returns a uid, getSnsInfos uses those same fields
 * to fetch the profile, fills snsMsg and reports OnSuccess. Each failure or cancel reports OnFail
 * with a LoginErrorType, so DoSnsLogin must run before getSnsInfos.
 */
package com.galnovik.sns;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socom.Log;

import java.util.Map;

public class SnsHelper {
	SnsLoginCallBack mCallBack;
	Intent intent;
	Context context;
	SHARE_MEDIA sns_type;
	UMSocialService controller;	
	
	int type;
	String sns_id = "";
	String sns_nickname = "";
	String sns_pic;
	String username = "";
	String userid = "";
	/**
	 * Holds, in order, the id, nickname, platform code and picture; OnFail also receives this
	 * array, which may still be unfilled.
	 */
	String[] snsMsg = new String[4];
	
	public enum LoginErrorType
	{
		OauthVerifyError,GetInfoError,LoginError,UserCancel,LoginNetError
	}
	
	public void DoSnsLogin(Context context, final SHARE_MEDIA type,SnsLoginCallBack callBack)
	{ 
		Log.LOG = true;
		this.context = context;
		mCallBack = callBack;
		sns_type = type;
		controller = UMServiceFactory.getUMSocialService("SNS",RequestType.SOCIAL);
		
		controller.doOauthVerify(context,type,new SocializeListeners.UMAuthListener() {
			
			@Override
			public void onStart(SHARE_MEDIA platform) {
				 
				 
			}
			
			@Override
			public void onError(SocializeException exception, SHARE_MEDIA platform) {
				mCallBack.OnFail(platform,snsMsg,LoginErrorType.OauthVerifyError);
			}
			
			@Override
			public void onComplete(Bundle value, SHARE_MEDIA platform) {
					// A missing bundle or an empty uid counts as an OAuth failure.
					if (value != null && !TextUtils.isEmpty(value.getString("uid"))) {
						// uid不为空，获取用户信息
						getSnsInfos();
						
					} else {
						mCallBack.OnFail(platform, snsMsg, LoginErrorType.OauthVerifyError);
					}
			}
			
			@Override
			public void onCancel(SHARE_MEDIA platform) {
				mCallBack.OnFail(platform, snsMsg, LoginErrorType.UserCancel);
				
			}
		});
		
	}
	
	private void getSnsInfos()
	{
		controller.getPlatformInfo(context, sns_type, new SocializeListeners.UMDataListener() {
			@Override
			public void onStart() {

			}

			@Override
			public void onComplete(int status, Map<String, Object> info) {
				// Only status 200 with a non-null map counts as success.
				if (status == 200 && info != null) {
					
					sns_id=getMapValue(info, "uid");
					sns_nickname=getMapValue(info, "screen_name");
					sns_pic = getMapValue(info, "profile_image_url");
					
					// TENCENT maps to 1 and SINA to 3; any other platform keeps the field's
					// previous value, which starts at 0.
					if (sns_type == SHARE_MEDIA.TENCENT)
						type = 1;
					else if (sns_type == SHARE_MEDIA.SINA)
						type = 3; 
					
					snsMsg[0]=sns_id;
					snsMsg[1]=sns_nickname;
					snsMsg[2]=""+type;
					snsMsg[3]=sns_pic;
					mCallBack.OnSuccess(sns_type, snsMsg);
					
				} else {
					mCallBack.OnFail(sns_type, snsMsg, LoginErrorType.GetInfoError);
				}
			}
		});
	}
	
	private String getMapValue(Map<String, Object> info,String valuename){
		// Concatenation with "" turns a missing key or null value into the text "null", and an
		// empty value is also replaced by "null", so callers always get a non-empty string.
		String ret ="" +  info.get(valuename);
		if (ret == null )
			ret = "null";
		else
			if (ret.length() <= 0)
				ret = "null";
		
		return ret;
	}

}
