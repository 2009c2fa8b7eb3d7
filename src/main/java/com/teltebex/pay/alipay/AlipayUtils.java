/*
 * Holds what one payment needs: pay stores the listener and starts PayTaskRunnable on a new
 * thread, which reads the static activity and posts its result to handler.
 */
package com.teltebex.pay.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

public class AlipayUtils {

	Handler handler = new AlipayHandler(this);
	static Activity activity;
	public AlipayListener listener;
	
	/**
	 * 构造函数
	 * @param context
	 */
	public AlipayUtils(Context context) {
		this.activity = (Activity) context;
	}

	/**
	 * 启动支付
	 * @param payInfo 包含订单信息的字符串
	 * @param listener 支付结果的回调
	 */
	public void pay(String payInfo, AlipayListener listener) {
		this.listener = listener;
		PayTaskRunnable task = new PayTaskRunnable(this, payInfo);
		Thread payThread = new Thread(task);
		payThread.start();
	}
}
