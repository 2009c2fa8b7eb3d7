/*
 * Runs the blocking PayTask.pay call off the main thread and posts its raw result string to the
 * AlipayUtils handler as message 1.
 */
package com.teltebex.pay.alipay;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class PayTaskRunnable implements Runnable {
	final String payInfo;
	final AlipayUtils utils;

	PayTaskRunnable(AlipayUtils utils, String payInfo) {
		this.utils = utils;
		this.payInfo = payInfo;
	}

	@Override
	public void run() {
		PayTask alipay = new PayTask(AlipayUtils.activity);
		String result = alipay.pay(payInfo);

		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		utils.handler.sendMessage(msg);
	}
}
