/*
 * Holds one shared ImageManager and builds Universal Image Loader display options on first
 * request. Each options getter keeps what it built in a field, so later calls return that same
 * object.
 */
package com.galnovik.manager.img;

import android.graphics.Bitmap;

import com.galnovik.whh.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageManager {

	static ImageManager instance;
	static Bitmap bitmap;
	static Bitmap flagbit;
	/** 图片显示设置 **/
	DisplayImageOptions ShowImageOptions;// 一般
	DisplayImageOptions defaultDisplayImageOptions;// 首页头部
	DisplayImageOptions commentDisplayImageOptions;// 团购详情评论头像
	DisplayImageOptions shoperDisplayImageOptions;// 店铺详情头像
	DisplayImageOptions shoperListDisplayImageOptions;// 店铺列表图片
	DisplayImageOptions defaultPublishImageOptions;// 发表评论评分图片
	DisplayImageOptions defaultAdsImageOptions;// 首页广告

	/**
	 * Any call to this constructor replaces the shared instance, so getInstance returns whichever
	 * object was built last.
	 */
	public ImageManager() {
		instance = this;
	}

	public static ImageManager getInstance() {
		if (instance == null) {
			instance = new ImageManager();
		}
		return instance;
	}

	public DisplayImageOptions GetShowImageOptions() {
		if (null == ShowImageOptions) {
			ShowImageOptions = new DisplayImageOptions.Builder()
					.cacheInMemory().cacheOnDisc().build();
		}
		return ShowImageOptions;
	}

	/** 店铺详情头像设置 **/
	public DisplayImageOptions GetShoperDisplayImageOptions() {
		if (null == shoperDisplayImageOptions) {
			// Shop images show a small default picture while loading and when the URI is empty,
			// and are cached in memory and on disc.
			shoperDisplayImageOptions = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.whh_default_pic_small)
					.showStubImage(R.drawable.whh_default_pic_small)
					.cacheInMemory().cacheOnDisc().build();
		}
		return shoperDisplayImageOptions;
	}

}
