package com.teltebex.module.mine.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

/**
 * Shows the loaded right icon of a MineRowHolder.
 */
class MineRowImageListener implements ImageLoadingListener
{
	final MineRowHolder holder;

	MineRowImageListener(MineRowHolder holder)
	{
		this.holder = holder;
	}

	@Override
	public void onLoadingCancelled(String url, View view)
	{

	}

	@Override
	public void onLoadingComplete(String url, View view, Bitmap bitmap)
	{
		// A null bitmap leaves the icon as it was.
		if (null != bitmap)
		{
			this.holder.rightIconImage.setImageBitmap(bitmap);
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
