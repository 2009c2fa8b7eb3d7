/*
 * Item data a template view binds: image URL, its width-cache key, text and an untyped extra, plus
 * image size from SizedImage.
 */
package com.teltebex.module.main.template;

import com.teltebex.module.main.autoscroll.ui.SizedImage;

public interface BindableItem extends SizedImage {

	public String getImageUrl();
	
	/**
	 * 图片宽度缓存所用的键
	 * */
	public String getCacheKey();
	
	/** 
	 * 标题或文本等文字信息
	 * */
	public String getText();
	
	/**
	 * 用于存放商品，活动等其他信息。
	 * */
	public Object getExtra();
}
