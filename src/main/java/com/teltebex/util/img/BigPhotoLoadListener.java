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
	public void onLoadingCancelled(String arg0, View arg1) {
		if(holder.handler != null){
			holder.handler.sendEmptyMessage(BigPhotoHolder.MSG_LOADING_REMOTE_FAILURE);
		}
	}

	@Override
	public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
		if(holder.handler != null){
			Message message = Message.obtain();
			message.what = BigPhotoHolder.MSG_LOADING_REMOTE_SUCCESS;
			message.obj = arg2;
			holder.handler.sendMessageDelayed(message, 500L);
		}
	}

	@Override
	public void onLoadingFailed(String arg0, View arg1,
			FailReason arg2) {
		if(holder.handler != null){
			holder.handler.sendEmptyMessage(BigPhotoHolder.MSG_LOADING_FAILURE);
			LogUtil.error("OptImageView",null,arg2.getCause());
		}
	}

	@Override
	public void onLoadingStarted(String arg0, View arg1) {
		if(holder.handler != null){
			holder.handler.sendEmptyMessage(BigPhotoHolder.MSG_LOADING_START);
		}
	}

}
