/*
 * Holds one banner page: an inflated item view, its ImageView and the ScrollItem it shows. The
 * holder decides how that image is sized and loaded. When the item's size is unknown, the image is
 * downloaded through ImageLoader and ImageLoadListener to learn it. Once the adapter width and the
 * item size are both known, bindImage sizes the view. For the first image, bindImage can also
 * resize the whole banner through updateBannerHeight, which pauses the banner so this happens once
 * per data set. Clicks forward the item's tag to the banner's listener.
 */
package com.teltebex.module.main.autoscroll.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.chunlaizhuang.store.R;
import com.teltebex.util.ImageOptions;
import com.teltebex.util.StringUtil;
import com.teltebex.util.UiUtil;
import com.teltebex.module.main.autoscroll.ScrollItem;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 滚动项持有类
 */
class ItemHolder implements View.OnClickListener
{
	final BannerAdapter adapter;
	private View itemView = null;
	ImageView imageView = null;
	ScrollItem item = null;
	float itemWidth = -1;
	float itemHeight = -1;

	public ItemHolder(BannerAdapter adapter, int pos)
	{
		super();
		this.adapter = adapter;
		this.itemView = null;
		this.imageView = null;
		this.item = null;
		this.itemWidth = -1;
		this.itemHeight = -1;
		this.itemView = LayoutInflater.from(adapter.context).inflate(R.layout.autobanner_item, null);
		this.itemView.setTag(this);
		this.itemView.setOnClickListener(this);
		this.imageView = (ImageView) this.itemView.findViewById(R.id.banneritem_iv);
		this.imageView.setImageDrawable(adapter.placeholder);
		// 为避免在getWidth()获取为0时，导致图片无法显示，此时需要添加布局时监听，待banner完成后，重新设置图片
		if (adapter.width <= 0 && pos == 0)
		{
			this.imageView.getViewTreeObserver().addOnGlobalLayoutListener(new WidthListener(this, adapter));
		}
	}

	final void updateBannerHeight(float w, float h)
	{
		synchronized (this.adapter.lock)
		{
			// Scrolling turns false as soon as paused is set below, so the banner height is
			// derived once per setData or setItems.
			if (this.adapter.banner.isScrolling())
			{
				// 标记为轮播项的大小已变更，不允许继续轮播
				if (this.adapter.width > 0 && h > 0 && w > 0)
				{
					this.adapter.banner.paused = true;
					// Truncates rather than rounds, e.g. width 1080, w 750, h 301 gives 433.44,
					// stored as 433. applyHeight then ignores it if a fixed height was set.
					int height = (int) (this.adapter.width / w * h);
					this.adapter.banner.applyHeight(height);
				}
			}
		}
	}

	final void bindImage(ImageView imageView, ScrollItem item, Bitmap bitmap)
	{
		// Without a known adapter width and item size, the view falls back to the centered
		// placeholder.
		if (this.adapter.width > 0 && this.itemWidth > 0 && this.itemHeight > 0)
		{
			// Only the image whose URL equals the trimmed first URL may drive the banner height.
			if (this.adapter.banner.isScrolling() && StringUtil.trim(this.adapter.firstImgUrl).equals(item.getImgUrl()))
			{
				this.updateBannerHeight(this.itemWidth, this.itemHeight);
			}
			if (this.adapter.banner.isAutoScroll())
			{
				// A fixed banner height scales the image to that height; otherwise the image is
				// scaled to the banner width.
				if (this.adapter.banner.getBannerHeight() > 0)
				{
					UiUtil.setHeightByRatio(imageView, this.adapter.banner.getBannerHeight(), this.itemWidth, this.itemHeight);
				}
				else
				{
					BannerAdapter.setAspectHeight(imageView, this.adapter.width, this.itemWidth, this.itemHeight);
				}
			}
			// A null bitmap comes from loadImage or WidthListener when the size is already known,
			// so the image is displayed from its URL.
			if (bitmap == null)
			{
				UiUtil.displayImageWithOptions(item.getImgUrl(), this.imageView, true, true);
			}
			else
			{
				this.imageView.setImageBitmap(bitmap);
			}
		}
		else
		{
			imageView.setImageDrawable(this.adapter.placeholder);
			imageView.setScaleType(ImageView.ScaleType.CENTER);
		}
	}

	final void recycleImage()
	{
		if (this.imageView != null)
		{
			// Acts only when the background holds a bitmap: the image is reset to the placeholder
			// and that bitmap is recycled unless it already was.
			if (this.imageView.getBackground() instanceof BitmapDrawable)
			{
				Bitmap bitmap = ((BitmapDrawable) this.imageView.getBackground()).getBitmap();
				this.imageView.setImageDrawable(this.adapter.placeholder);
				if (bitmap != null && bitmap.isRecycled() == false)
				{
					bitmap.recycle();
				}

			}
		}
	}

	public void loadImage()
	{
		if (this.item != null)
		{
			// A known size means binding can go straight to display; otherwise the image is
			// downloaded first to learn its size.
			if (this.itemWidth > 0 && this.itemHeight > 0)
			{
				this.bindImage(this.imageView, this.item, null);
			}
			else
			{
				String url = StringUtil.trim(this.item.getImgUrl());
				ImageLoader.getInstance().loadImage(url, ImageOptions.getDefaultOptions(this.adapter.context), new ImageLoadListener(this));
			}
		}
	}

	public void setItem(ScrollItem item)
	{
		this.item = item;
		// Item sizes of zero or less count as unknown in loadImage and bindImage.
		this.itemWidth = item.getImgWidth();
		this.itemHeight = item.getImgHeight();
	}

	public View getItemView()
	{
		return this.itemView;
	}

	@Override
	public void onClick(View v)
	{
		// item is set right after construction in BannerAdapter.getView, before the view is added
		// to the pager.
		if (this.adapter.banner != null)
		{
			this.adapter.banner.notifyListener(this.item.getTag());
		}
	}

}
