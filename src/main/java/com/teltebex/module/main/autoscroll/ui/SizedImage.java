/*
 * Reports an image's original width and height as floats and is serializable.
 */
package com.teltebex.module.main.autoscroll.ui;

import java.io.Serializable;

public interface SizedImage extends Serializable
{
	
	public float getImgWidth();

	/**
	 * 获取图片的高度
	 */
	public float getImgHeight();
}
