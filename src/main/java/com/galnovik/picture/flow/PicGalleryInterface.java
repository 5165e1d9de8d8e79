package com.galnovik.picture.flow;

public interface PicGalleryInterface {

	void PicOnclick();
}
