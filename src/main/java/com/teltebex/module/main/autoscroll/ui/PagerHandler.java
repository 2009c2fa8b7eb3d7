/*
 * Drives automatic scrolling: a message with what 0 advances the pager by one page and schedules
 * the next message after the pager's interval, so the cycle repeats. Any other message is ignored.
 */
package com.teltebex.module.main.autoscroll.ui;

import android.os.Handler;
import android.os.Message;

/**
 * <b>功能描述:</b><br>
 * 自动轮播的消息处理器
 */
class PagerHandler extends Handler
{
	final AutoScrollViewPager pager;

	PagerHandler(AutoScrollViewPager vp)
	{
		this.pager = vp;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		switch (msg.what)
		{
			case 0:
				pager.scrollOnce();
				pager.sendScrollMessage(pager.interval);
				break;
		}
	}
}
