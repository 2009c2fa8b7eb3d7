/*
 * Receives image loader callbacks for one ItemHolder. When loading starts, the placeholder is
 * centered. On success, the bitmap's pixel size becomes the item size, but only if neither
 * dimension was known. The bitmap is then bound through ItemHolder.bindImage and shown with
 * FIT_CENTER. A cancelled or failed load leaves the placeholder in place.
 */
package com.teltebex.module.main.autoscroll.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

class ImageLoadListener implements ImageLoadingListener
{
	final ItemHolder holder;

	ImageLoadListener(ItemHolder itemHolder)
	{
		this.holder = itemHolder;
	}

	@Override
	public void onLoadingCancelled(String url, View view)
	{

	}

	@Override
	public void onLoadingComplete(String url, View view, Bitmap bitmap)
	{
		if (null != bitmap)
		{
			// Only fills in the size when both dimensions are unset, so that loadImage can later
			// bind directly without downloading again.
			if (this.holder.itemHeight <= 0 && this.holder.itemWidth <= 0)
			{
				this.holder.itemWidth = bitmap.getWidth();
				this.holder.itemHeight = bitmap.getHeight();
			}
			this.holder.bindImage(this.holder.imageView, this.holder.item, bitmap);
			this.holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
	}

	@Override
	public void onLoadingFailed(String url, View view, FailReason failReason)
	{

	}

	@Override
	public void onLoadingStarted(String url, View view)
	{
		this.holder.imageView.setScaleType(ImageView.ScaleType.CENTER);
	}
}
