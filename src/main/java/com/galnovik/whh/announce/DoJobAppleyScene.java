package com.galnovik.whh.announce;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

/*
 * 
 * 发布求职信息
 * 
 */

public class DoJobAppleyScene  extends NomalJsonSceneBase{

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new AnnounceSecondItems();
	}
	
	/*
	 * name 姓名
	 * title 标题
	 * sex 性别
	 * age 年龄
	 * phone 联系电话
	 * qq qq号
	 * email 邮箱
	 * content 详情
	 * userid 用户id
	 * education 学历
	 * 
	 */
	
	public void doScene(OnSceneCallBack onSceneCallBack,String name,String title,String sex,String age,String salary,String phone,String qq,String email,String content,String userid,String education)
	{
		// The callback is set before the scene is queued, so it is in place however soon the
		// request finishes.
		SetCallBack(onSceneCallBack);
		// Each value is sent under its own key, salary included, in parameter order.
		targetUrl = UrlFactory.GetUrl("Data", "SetApplyPost","name",name,"title",title,"sex",sex,"age",age,"salary",salary,"phone",phone,"qq",qq,"email",email,"content",content,"userid",userid,"education",education);
		ThreadPoolUtils.execute(this);
	}

}
