/*
 * Adapts the image loader's listener to a LoadCallback: only a completed load is reported, through
 * onLoaded, while start, failure and cancellation are ignored, so a failed image never reaches the
 * callback.
 */
package com.teltebex.module.main.template.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

class ImageLoadListener implements ImageLoadingListener {
	final LoadCallback callback;
	final BasicModelView host;

	ImageLoadListener(BasicModelView host,LoadCallback callback) {
		this.host = host;
		this.callback = callback;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap image) {
		// A null callback is allowed and just skips the notification.
		if (callback != null) {
			callback.onLoaded();
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}
}
