/*
 * Adds points for a user by calling ScoreAdd with username, userid and score; the reply only goes
 * into a NoReturnItems, so callers learn success or failure.
 */
package com.galnovik.whh.my;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.model.NoReturnItems;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

public class DoScoreScenes extends NomalJsonSceneBase {
	/**
	 * 请求数据
	 * 
	 * @param onSceneCallBack
	 */
	public void doScene(OnSceneCallBack onSceneCallBack, String username, String userid, String score) {
		SetCallBack(onSceneCallBack);
		// All three values are sent as text in the URL, so score must already be in the form the
		// server takes.
		targetUrl = UrlFactory.GetUrl("Data", "ScoreAdd", "username", "" + username,"userid","" + userid, "score", "" + score);
		ThreadPoolUtils.execute(this);
	}

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new NoReturnItems();
	}
}
