/*
 * Describes one banner entry: an image URL, the image's size through SizedImage, and a tag that is
 * handed to click listeners.
 */
package com.teltebex.module.main.autoscroll;

import com.teltebex.module.main.autoscroll.ui.SizedImage;

public interface ScrollItem extends SizedImage
{
	@Override
	public float getImgHeight();

	public String getImgUrl();

	@Override
	public float getImgWidth();

	/**
	 * 在轮播图中，通过getTag获取的哪个特定业务数据对象
	 */
	public Object getTag();
}
