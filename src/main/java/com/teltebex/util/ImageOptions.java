package com.teltebex.util;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 图片加载选项
 */
public class ImageOptions {

	public static DisplayImageOptions getDefaultOptions(Context context) {
		return UiUtil.getDefaultOptions();
	}

	/**
	 * The default options with another drawable while loading, for an empty URL and on failure.
	 */
	public static DisplayImageOptions optionsWithPlaceholder(Context context, int drawableId) {
		return new DisplayImageOptions.Builder().cloneFrom(UiUtil.getDefaultOptions()).showImageOnLoading(drawableId)
				.showImageForEmptyUri(drawableId).showImageOnFail(drawableId).build();
	}

	public static ImageLoader getLoader(Context context) {
		return ImageLoader.getInstance();
	}
}
