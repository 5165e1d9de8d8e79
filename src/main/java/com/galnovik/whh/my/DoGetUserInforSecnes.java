/*
 * Fetches one user's profile: doScene stores the callback, builds a GetUserInfo URL under Data
 * with the userid as a key and value pair, then queues this scene on the thread pool.
 * CreateJsonItems supplies a fresh GetUserInforItems for the reply.
 */
package com.galnovik.whh.my;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.model.GetUserInforItems;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

public class DoGetUserInforSecnes extends NomalJsonSceneBase {

    public void doScene(OnSceneCallBack onSceneCallBack, String userid) {

        SetCallBack(onSceneCallBack);
        targetUrl = UrlFactory.GetUrl("Data","GetUserInfo","userid","" + userid);
        ThreadPoolUtils.execute(this);
    }

    @Override
    protected BaseJsonItem CreateJsonItems() {
        return new GetUserInforItems();
    }

}
