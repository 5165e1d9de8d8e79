package com.galnovik.whh.announce;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

/*
 * 
 * 发布招聘信息场景
 * 
 */

public class DoJobInviteScene extends NomalJsonSceneBase {

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new AnnounceSecondItems();
	}

	/*
	 * title 标题
	 * content 详情
	 * salary 薪资
	 * num 需要职位数量
	 * phone 联系电话
	 * address 地址
	 * coordinate 坐标
	 * exp 经验
	 * com_name 公司名称
	 * job_name 职位名称
	 * userid 用户id
	 * education 学历
	 */
	
	public void doScene(OnSceneCallBack onSceneCallBack, String title,
			String content, String salary, String num, String phone,
			String address, String coordinate, String exp, String com_name,
			String job_name, String userid, String education) {
		// The callback is set before the scene is queued on the thread pool, so a fast reply still
		// reaches it.
		SetCallBack(onSceneCallBack);
		// Keys pair one to one with the parameters. A new field needs both a parameter and its key
		// and value here.
		targetUrl = UrlFactory.GetUrl("Data", "SetInvitePost", "title", title,
				"content", content, "salary", salary, "num", num,
				"phone", phone, "address", address, "coordinate", coordinate,
				"exp", exp, "com_name", com_name, "job_name", job_name,
				"userid", userid, "education", education);
		ThreadPoolUtils.execute(this);
	}

}
