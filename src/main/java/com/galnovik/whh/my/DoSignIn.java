/*
 * Signs the user in for the day by calling the CheckIn action with the userid, then queues the
 * scene and supplies a SignInItems for the reply.
 */
package com.galnovik.whh.my;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.model.SignInItems;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

public class DoSignIn extends NomalJsonSceneBase{
    /**
     * 请求数据
     * @param onSceneCallBack
     */
    public void doScene(OnSceneCallBack onSceneCallBack,String userid){
        SetCallBack(onSceneCallBack);
        // The userid is the only pair; GetUrl gets Data, the action, then that key and value.
        targetUrl = UrlFactory.GetUrl("Data", "CheckIn","userid","" + userid);
        ThreadPoolUtils.execute(this);
    }

    @Override
    protected BaseJsonItem CreateJsonItems() {
        return new SignInItems();
    }
}
