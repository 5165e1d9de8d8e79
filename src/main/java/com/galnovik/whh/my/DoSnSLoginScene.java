/*
 * Logs in through a third-party account by sending its type, uid, nickname and imgurl to
 * DoSnSLogin, with a SnsLoginItems as the reply object passed to the callback.
 */
package com.galnovik.whh.my;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.model.SnsLoginItems;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

/**
 * 第三方登录
 */
public class DoSnSLoginScene extends NomalJsonSceneBase{
    public void doScene(OnSceneCallBack onSceneCallBack,int type,String uid,String nickname,String imgurl){
        SetCallBack(onSceneCallBack);
        // type is an int and is turned to text; imgurl is passed as given with no empty-string
        // prefix.
        targetUrl = UrlFactory.GetUrl("Data", "DoSnSLogin","type",""+ type,"uid",""+ uid,"nickname",""+ nickname,"imgurl", imgurl);
        ThreadPoolUtils.execute(this);
    }
    @Override
    protected BaseJsonItem CreateJsonItems() {
        return new SnsLoginItems();
    }
}
