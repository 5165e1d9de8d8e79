/*
 * Builds the search URL for one page from the stored parameters and runs the scene on the shared
 * thread pool, and TitleInfos parses the reply. SetParameter must be called before doScene,
 * because its fields feed every page.
 */
package com.galnovik.whh.search;

import android.util.Log;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;
import com.galnovik.normallist.NormalListScene;
import com.galnovik.whh.search.details.TitleInfos;

/**
 * Requests one page of search results for a keyword within a comma-separated list of type ids.
 */
public class DoPostSearchScene extends NormalListScene{

	String keyword, type;
	int ishome;

	/**
	 * Stores the keyword, the type list and the home flag for every later page.
	 */
	public void SetParameter(String keyword, String type, int ishome)
	{
		this.keyword = keyword;
		this.type = type;
		this.ishome = ishome;
	}

	@Override
	public void doScene(int pageindex) 
	{
		// UrlFactory encodes each value, so a type list such as "5,6,7,20" is sent as
		// 5%2C6%2C7%2C20.
		targetUrl = UrlFactory.GetUrl("Data", "Search", "s", keyword, "type", type,
				"ishome", ishome+"", "pageindex", pageindex+"");
		ThreadPoolUtils.execute(this);
		Log.e("zjy_url", targetUrl);
	}
	
	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new TitleInfos();
	}

}
