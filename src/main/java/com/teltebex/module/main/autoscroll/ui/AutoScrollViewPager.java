/*
 * A ViewPager that advances one page per interval through a PagerHandler, with at most one pending
 * message whose what is 0. sendScrollMessage replaces any queued message, and stopAutoScroll
 * removes it. At the last page, slideBorderMode 1 jumps back to the first page without animation,
 * while any other value stays put.
 */
package com.teltebex.module.main.autoscroll.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * <b>功能描述:</b><br>
 * 自动轮播的ViewPager：startAutoScroll 后每隔 interval 毫秒翻到下一页，stopAutoScroll 停止。
 * 翻到最后一页之后，slideBorderMode 为 1 时回到第一页，其他值停在最后一页。
 */
public class AutoScrollViewPager extends ViewPager
{
	/**
	 * 轮播时间间隔，毫秒；PagerHandler 用它安排下一次翻页
	 */
	long interval = 1500;
	/**
	 * 1：到达最后一页时循环到第一页
	 */
	private int slideBorderMode = 0;
	private final PagerHandler handler = new PagerHandler(this);

	public AutoScrollViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setInterval(int interval)
	{
		this.interval = interval;
	}

	public void setSlideBorderMode(int slideBorderMode)
	{
		this.slideBorderMode = slideBorderMode;
	}

	/**
	 * 开始轮播，第一次翻页在 interval 之后
	 */
	public void startAutoScroll()
	{
		// Because sendScrollMessage drops any pending message first, calling start twice does not
		// double the pace.
		this.sendScrollMessage(this.interval);
	}

	/**
	 * 停止轮播
	 */
	public void stopAutoScroll()
	{
		this.handler.removeMessages(0);
	}

	/**
	 * Replaces any pending scroll message, so at most one is queued.
	 */
	void sendScrollMessage(long delayMillis)
	{
		this.handler.removeMessages(0);
		this.handler.sendEmptyMessageDelayed(0, delayMillis);
	}

	/**
	 * 翻到下一页；少于两页时不动
	 */
	void scrollOnce()
	{
		PagerAdapter adapter = this.getAdapter();
		// A missing adapter counts as zero pages, so scrolling is skipped instead of failing.
		int count = adapter == null ? 0 : adapter.getCount();
		if (count > 1)
		{
			int next = this.getCurrentItem() + 1;
			// With three pages and page 2 current, next is 3, which is not below 3, so only mode 1
			// moves the pager.
			if (next < count)
			{
				this.setCurrentItem(next, true);
			}
			else if (this.slideBorderMode == 1)
			{
				// Passing false jumps straight to page 0 instead of animating back across every
				// page.
				this.setCurrentItem(0, false);
			}
		}
	}
}
