package com.teltebex.module.splash;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

/**
 * Listens to the splash image preload. The load itself fills the image cache, from which the next
 * start's showCachedBackground reads the image by its URL; nothing is shown now.
 */
class SplashImageLoadListener implements ImageLoadingListener {
	final SplashActivity activity;

	SplashImageLoadListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingStarted(String url, View view) {
	}

	@Override
	public void onLoadingFailed(String url, View view, FailReason reason) {
	}

	@Override
	public void onLoadingComplete(String url, View view, Bitmap bitmap) {
	}

	@Override
	public void onLoadingCancelled(String url, View view) {
	}
}
