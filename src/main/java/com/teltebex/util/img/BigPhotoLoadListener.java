/*
 * Bridges ImageLoader callbacks to a BigPhotoHolder by turning each one into a message on the
 * holder's handler, so the holder's view work runs in handleMessage. Every callback checks the
 * handler first, so nothing is posted once the holder has been destroyed.
 */
package com.teltebex.util.img;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;

import com.teltebex.util.log.LogUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

class BigPhotoLoadListener implements ImageLoadingListener{
	
	final BigPhotoHolder holder;
	
	BigPhotoLoadListener(BigPhotoHolder holder){
		this.holder = holder;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		if(holder.handler != null){
			holder.handler.sendEmptyMessage(BigPhotoHolder.MSG_LOADING_REMOTE_FAILURE);
		}
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if(holder.handler != null){
			Message message = Message.obtain();
			message.what = BigPhotoHolder.MSG_LOADING_REMOTE_SUCCESS;
			message.obj = loadedImage;
			// The loaded bitmap is delivered after a 500 ms delay rather than at once.
			holder.handler.sendMessageDelayed(message, 500L);
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {
		if(holder.handler != null){
			// Failure and cancellation post different codes, but the holder handles both by
			// showing the local image.
			holder.handler.sendEmptyMessage(BigPhotoHolder.MSG_LOADING_FAILURE);
			LogUtil.error("OptImageView",null,failReason.getCause());
		}
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		if(holder.handler != null){
			holder.handler.sendEmptyMessage(BigPhotoHolder.MSG_LOADING_START);
		}
	}

}
