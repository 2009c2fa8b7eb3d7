/*
 * Waits until the first item's ImageView has been laid out with a nonzero width. It then records
 * that width on the adapter, where every holder reads it, and removes itself. Finally it redoes
 * the banner height update and image binding that were skipped while the width was unknown.
 */
package com.teltebex.module.main.autoscroll.ui;

import android.view.ViewTreeObserver;

class WidthListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	final ItemHolder holder;
	final BannerAdapter adapter;

	WidthListener(ItemHolder holder, BannerAdapter adapter)
	{
		this.holder = holder;
		this.adapter = adapter;
	}

	@Override
	public void onGlobalLayout()
	{
		// Layout passes that still report zero width keep the listener attached so it can try
		// again.
		if (this.holder.imageView.getWidth() > 0)
		{
			this.holder.imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			this.holder.adapter.width = this.holder.imageView.getWidth();
			if (this.holder.item != null)
			{
				this.holder.updateBannerHeight(this.holder.itemWidth, this.holder.itemHeight);
				this.holder.bindImage(this.holder.imageView, this.holder.item, null);
			}
		}
	}
}
