/*
 * Builds and drives an endless image carousel from a root layout that holds an AutoScrollViewPager
 * and a row of dots. The root is either passed in or inflated, and it stays hidden until setData
 * receives items. setData then wires a BannerAdapter, starts the pager deep inside the adapter's
 * huge page count and adds one dot per item. On each page selection the pager position is mapped
 * back to an item index, the adapter loads that item's image and the matching dot is highlighted.
 * ItemHolder reads isScrolling, writes paused and calls applyHeight, so the first image's aspect
 * ratio can set the pager height. Clicks come back through notifyListener.
 */
package com.teltebex.module.main.autoscroll.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chunlaizhuang.store.R;
import com.teltebex.module.main.autoscroll.ItemListener;
import com.teltebex.util.CollectionUtils;
import com.teltebex.util.DimenUtils;

import java.util.ArrayList;

/**
 * <b>功能描述:</b><br>
 * 自动轮播图
 */
public class AutoScrollBanner implements ViewPager.OnPageChangeListener
{
	private final int interval = 3500;//轮播时间间隔
	private final int dotMargin = 6;
	private Context context = null;//上下文环境
	private AutoScrollViewPager viewPager = null;
	private LinearLayout dotLayout = null;
	private BannerAdapter adapter = null;
	private View rootView = null;//布局根元素
	/**
	 * A copy of the list given to setData, used only for the modulo and lookup in onPageSelected;
	 * the adapter keeps the list that was passed in.
	 */
	private ArrayList items = null;//首页banner的业务数据列表
	/**
	 * Public so that BannerAdapter and ItemHolder can write it. setData and BannerAdapter.setItems
	 * clear it, and ItemHolder.updateBannerHeight sets it once the first image has resized the
	 * banner.
	 */
	public boolean paused = false;
	private boolean autoScroll = false;
	private ItemListener listener = null;//事件监听器
	private int eventType = 0;//事件类型
	private int placeholderRes = -1;
	private int dotRes = -1;//标签资源
	/**
	 * -1 means no fixed height. A positive value from setBannerHeight turns applyHeight into a
	 * no-op and makes items scale to this height instead of to the banner width.
	 */
	private int bannerHeight = -1;

	public AutoScrollBanner(Context context, int placeholderRes, int eventType, ItemListener listener, int dotRes, boolean autoScroll)
	{
		//banner的默认布局id资源
		this(context, null, placeholderRes, eventType, listener, dotRes, autoScroll);
	}

	/**
	 * A null rootView inflates the default layout. The banner stays hidden
	 * until setData receives items.
	 */
	public AutoScrollBanner(Context context,RelativeLayout rootView, int placeholderRes, int eventType, ItemListener listener, int dotRes, boolean autoScroll)
	{
		this.context = context;
		this.placeholderRes = placeholderRes;
		this.eventType = eventType;
		this.listener = listener;
		this.dotRes = dotRes;
		this.autoScroll = autoScroll;
		this.rootView = rootView;
		this.initViews();
	}

	/**
	 * Marks only the dot at idx as selected and resets each dot's params in place to centered
	 * WRAP_CONTENT. Because the params object is reused, the right margin set in setData is kept.
	 */
	private void selectDot(int idx)
	{
		for (int i = 0; i < this.dotLayout.getChildCount(); i++)
		{
			View view = this.dotLayout.getChildAt(i);
			view.setSelected(idx == i);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
			if (lp != null)
			{
				lp.gravity = Gravity.CENTER;
				lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
				lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
				view.setLayoutParams(lp);
			}
		}
	}

	private void initViews()
	{
		if (this.rootView == null)
		{
			// Inflated without a parent; the caller attaches the view returned by getRootView.
			this.rootView = LayoutInflater.from(this.context).inflate(R.layout.home_banner_layout, null);
		}
		this.viewPager = (AutoScrollViewPager) this.rootView.findViewById(R.id.banner_viewpager);
		this.dotLayout = (LinearLayout) this.rootView.findViewById(R.id.banner_dotlayout);
		this.rootView.setVisibility(View.GONE);
		// The adapter starts with no items. placeholderRes must be a valid drawable id, because
		// the BannerAdapter constructor loads it immediately.
		this.adapter = new BannerAdapter(this.context, this, null, this.placeholderRes);
	}

	private ImageView createDot()
	{
		ImageView view = new ImageView(this.context);
		view.setImageResource(dotRes);
		view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		return view;
	}

	public int getBannerHeight()
	{
		return this.bannerHeight;
	}

	/**
	 * Called by ItemHolder with a height derived from the first image. It is ignored once
	 * setBannerHeight has stored a positive height, so a fixed height always wins.
	 */
	protected void applyHeight(int height)
	{
		if (this.bannerHeight <= 0)
		{
			// 设置高度
			ViewGroup.LayoutParams lp = this.viewPager.getLayoutParams();
			if (lp != null)
			{
				lp.height = height;
				this.viewPager.setLayoutParams(lp);
			}
		}
	}

	/**
	 * Reached from ItemHolder.onClick with the clicked item's tag and forwarded together with the
	 * event type given to the constructor.
	 */
	public void notifyListener(Object tag)
	{
		if (this.listener != null)
		{
			this.listener.onEvent(this.eventType, tag);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
	}

	@Override
	public void onPageSelected(int position)
	{
		int size = CollectionUtils.sizeOf(this.items);
		if (size > 0)
		{
			// Maps the endless pager position to an item index, e.g. position 2001 with 4 items
			// gives 1.
			position = position % size;
			if (this.adapter != null)
			{
				// Holders for items other than the first load their image only here, when their
				// page is selected.
				this.adapter.loadItem(this.items.get(position));
			}
			this.selectDot(position);
		}
	}

	public void setData(ArrayList items)
	{
		this.dotLayout.removeAllViews();
		if (CollectionUtils.isListEmpty(items))
		{
			this.clearData();
		}
		else
		{
			// The copy is stored here, while the adapter below receives the original list.
			this.items = new ArrayList(CollectionUtils.nonNullList(items));
			int size = items.size();
			this.adapter.setItems(items);
			this.viewPager.setAdapter(this.adapter);
			// Starts at size * 500 so the user can also swipe backwards. The value is a multiple
			// of size, so the first item shows: for 4 items it is 2000, and 2000 % 4 = 0.
			this.viewPager.setCurrentItem(size * 500);
			this.viewPager.setInterval(this.interval);
			this.viewPager.setSlideBorderMode(1);
			this.viewPager.setOnPageChangeListener(this);
			this.paused = false;
			this.rootView.setVisibility(View.VISIBLE);

			// One shared params object gives every dot a right margin of 6 dp converted to pixels.
			int margin = DimenUtils.dpToPx(this.context, this.dotMargin);
			LinearLayout.LayoutParams lp_dot = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp_dot.rightMargin = margin;
			for (int i = 0; i < items.size(); i++)
			{
				this.dotLayout.addView(this.createDot(), lp_dot);
			}
			if (size > 0)
			{
				this.selectDot(0);
			}
		}
	}

	public void setDotGravity(int gravity)
	{
		this.dotLayout.setGravity(gravity);
	}

	public boolean isScrolling()
	{
		// True only while auto scroll is enabled and the first image has not yet paused the banner
		// to resize it.
		return this.autoScroll && !paused;
	}

	public void setBannerHeight(int height)
	{
		// Stored even if the pager has no layout params yet, so that later applyHeight calls are
		// still skipped.
		this.bannerHeight = height;
		ViewGroup.LayoutParams lp = this.viewPager.getLayoutParams();
		if (lp != null)
		{
			this.bannerHeight = height;
			lp.height = height;
			this.viewPager.setLayoutParams(lp);
		}
	}

	public boolean isAutoScroll()
	{
		return this.autoScroll;
	}

	public View getRootView()
	{
		return this.rootView;
	}

	/**
	 * 开始图片轮播
	 */
	public void startAutoScroll()
	{
		if (this.viewPager != null)
		{
			this.viewPager.startAutoScroll();
		}
	}

	/**
	 * 停止图片轮播
	 */
	public void stopAutoScroll()
	{
		if (this.viewPager != null)
		{
			this.viewPager.stopAutoScroll();
		}
	}

	public void clearData()
	{
		// Also reached from setData on empty input, after the dots were removed there. The
		// adapter's holders are left untouched.
		this.rootView.setVisibility(View.GONE);
		this.viewPager.removeAllViews();//清除ViewPager的子视图
		CollectionUtils.clearList(this.items);
		this.items = null;
	}
}
