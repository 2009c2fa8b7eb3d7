package com.teltebex.module.splash;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

/**
 * Listens to the splash image preload. The load itself fills the image cache, from which the next
 * start's showCachedBackground reads the image by its URL; nothing is shown now.
 */
class SplashImageLoadListener extends SimpleImageLoadingListener {
	SplashImageLoadListener(SplashActivity activity) {
	}
}
