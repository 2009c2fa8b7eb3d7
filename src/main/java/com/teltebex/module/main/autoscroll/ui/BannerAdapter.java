/*
 * Pager adapter that turns a list of ScrollItem into an endless sequence of image pages. A
 * non-empty list reports Integer.MAX_VALUE pages, and instantiateItem folds each position back
 * onto an item index. Each item gets an ItemHolder, kept in a map keyed by the item. Only the
 * holder for index 0 loads its image right away; the others wait for
 * AutoScrollBanner.onPageSelected to call loadItem. setItems recycles the old holders' images,
 * records the first image URL that decides the banner height and unpauses the banner. The lock,
 * width, placeholder and banner fields are shared with ItemHolder and WidthListener.
 */
package com.teltebex.module.main.autoscroll.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.teltebex.util.CollectionUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.teltebex.module.main.autoscroll.ScrollItem;

/**
 * <b>功能描述:</b><br>
 * 轮播图的适配器
 */
public class BannerAdapter extends PagerAdapter
{
	/**
	 * Guards ItemHolder.updateBannerHeight, so that checking isScrolling and setting paused happen
	 * together.
	 */
	final Object lock = new Object();
	private ArrayList<ScrollItem> items = null;
	Context context = null;
	private HashMap<ScrollItem, ItemHolder> holders = null;
	AutoScrollBanner banner = null;// 对轮播事件的监听同时对高度属性的设置
	/**
	 * Stays -1 until WidthListener records the measured width of the first item's image; sizing in
	 * ItemHolder waits for it.
	 */
	int width = -1;// 轮播宽度
	private DisplayImageOptions options = null;
	Drawable placeholder = null;
	/**
	 * URL of the first item, compared in ItemHolder.bindImage to pick the one image whose ratio
	 * may set the banner height.
	 */
	String firstImgUrl;

	public BannerAdapter(Context context, AutoScrollBanner banner, ArrayList<ScrollItem> items, int placeholderId)
	{
		super();
		this.context = context;
		this.banner = banner;
		this.placeholder = context.getResources().getDrawable(placeholderId);
		this.resetItems(items);
	}

	private View getView(ScrollItem item, int pos)
	{
		ItemHolder holder = this.holders.get(item);
		// A holder whose view is already attached to a parent cannot be added again, e.g. when the
		// same item is instantiated for another copy of its page, so its image is recycled and a
		// fresh holder is built.
		if (holder != null && holder.getItemView().getParent() != null)
		{
			// 释放图片
			holder.recycleImage();
			this.holders.remove(holder);
			holder = null;
		}
		if (holder == null)
		{
			holder = new ItemHolder(this, pos);
			if (this.holders != null)
			{
				this.holders.put(item, holder);
			}
			holder.setItem(item);
			// pos is the folded index, so only the first item loads at once.
			if (pos == 0)
			{
				holder.loadImage();
			}
		}
		return holder.getItemView();
	}

	/**
	 * 按图片比例设置view的宽高<br>
	 * @param width banner及item宽度
	 * @param w 图片原始宽度
	 * @param h 图片原始高度
	 * @return 执行结果
	 */
	@SuppressLint("ResourceAsColor")
	public static boolean setAspectHeight(View view, int width, float w, float h)
	{
		boolean ret = false;
		if (view != null && width > 0 && w > 0 && h > 0)
		{
			// Scales h by the ratio width / w, e.g. width 1080, w 750, h 300 gives 1080 / 750 *
			// 300 = 432. If the view is null or any size is not positive, nothing changes and the
			// method returns false.
			int height = Math.round(width / w * h);
			ViewGroup.LayoutParams lp = view.getLayoutParams();
			if (lp == null)
			{
				lp = new ViewGroup.LayoutParams(width, height);
			}
			else
			{
				lp.width = width;
				lp.height = height;
			}
			view.setLayoutParams(lp);
			ret = true;
		}
		return ret;
	}

	private void resetItems(ArrayList<ScrollItem> items)
	{
		this.items = CollectionUtils.nonNullList(items);
		if (this.holders == null)
		{
			this.holders = new HashMap<ScrollItem, ItemHolder>();
		}
		else// 释放已有holder的图片
		{
			// Recycles the images held by existing holders and empties the map before the new
			// items are used.
			this.releaseViews();
		}
	}

	public void releaseViews()
	{
		if (CollectionUtils.isMapEmpty(this.holders) == false)
		{
			for (Map.Entry<ScrollItem, ItemHolder> entry : this.holders.entrySet())
			{
				entry.getValue().recycleImage();
			}
		}
		CollectionUtils.clearMap(this.holders);
	}

	public void loadItem(Object item)
	{
		// Does nothing for objects that are not ScrollItem, or for items whose page has not been
		// instantiated yet.
		if (item instanceof ScrollItem)
		{
			ScrollItem model = (ScrollItem) item;
			ItemHolder holder = this.holders.get(model);
			if (holder != null)
			{
				holder.loadImage();
			}
		}
	}

	public void setItems(ArrayList<ScrollItem> items)
	{
		this.resetItems(items);
		this.firstImgUrl = null;
		if (CollectionUtils.sizeOf(items) > 0)
		{
			this.firstImgUrl = items.get(0).getImgUrl();
		}
		this.banner.paused = false;// 设为可轮播状态
		this.notifyDataSetChanged();
	}

	@Override
	public void destroyItem(View container, int position, Object object)
	{
		View view = (View) object;
		((ViewPager) container).removeView(view);
	}

	@Override
	public int getCount()
	{
		// An effectively endless count, so the pager can always scroll forward; the real index
		// comes from the modulo in instantiateItem.
		return CollectionUtils.isListEmpty(this.items) ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public Object instantiateItem(View container, int position)
	{
		View view = null;
		if (this.items.size() > 0)
		{
			// Folds the endless position onto an item, e.g. 2002 with 4 items gives 2.
			position %= this.items.size();
		}
		ScrollItem item = this.items.get(position);
		view = this.getView(item, position);
		((ViewPager) container).addView(view, 0);
		// The view itself is the page key, which isViewFromObject relies on.
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}


}
