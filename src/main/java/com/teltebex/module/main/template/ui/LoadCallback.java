/*
 * Notified by ImageLoadListener when an image load completes; failed loads never reach it.
 */
package com.teltebex.module.main.template.ui;

public interface LoadCallback {
	/**
	 * 图片加载完成后回调
	 */
	public void onLoaded();
}
