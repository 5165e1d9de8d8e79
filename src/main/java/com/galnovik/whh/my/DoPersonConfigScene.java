/*
 * Sends the user's edited profile fields to the UpdateUserInfo action and reports the result
 * through the callback in a MyPersonConfigItems.
 */
package com.galnovik.whh.my;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.model.MyPersonConfigItems;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

/**
 * 个人设置
 */
public class DoPersonConfigScene extends NomalJsonSceneBase{
    public void doScene(OnSceneCallBack onSceneCallBack,String userid,String sex,String nickname,String qq,String phone){
        SetCallBack(onSceneCallBack);
        // userid, sex and nickname are concatenated onto an empty string, while qq and phone are
        // passed as given; a null among the first three becomes the text null.
        targetUrl = UrlFactory.GetUrl("Data", "UpdateUserInfo","userid",""+ userid,"sex",""+ sex,"nickname",""+ nickname,"qq", qq,"phone", phone);
        ThreadPoolUtils.execute(this);
    }
    @Override
    protected BaseJsonItem CreateJsonItems() {
        return new MyPersonConfigItems();
    }
}
