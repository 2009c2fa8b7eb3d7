package com.teltebex.module.mine.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

/**
 * Shows the loaded avatar in MineActivity's profile image.
 */
class AvatarLoadListener implements ImageLoadingListener
{
	final MineActivity activity;

	AvatarLoadListener(MineActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onLoadingCancelled(String url, View view)
	{

	}

	@Override
	public void onLoadingComplete(String url, View view, Bitmap bitmap)
	{
		// A null bitmap leaves the default avatar in place.
		if (null != bitmap)
		{
			this.activity.profileImage.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onLoadingFailed(String url, View view, FailReason reason)
	{

	}

	@Override
	public void onLoadingStarted(String url, View view)
	{

	}
}
