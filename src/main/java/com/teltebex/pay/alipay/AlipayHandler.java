/*
 * Turns the result string posted by PayTaskRunnable into a call on the AlipayUtils listener, on
 * the thread whose looper this handler was built on.
 */
package com.teltebex.pay.alipay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

class AlipayHandler extends Handler {
	final AlipayUtils utils;
	
	AlipayHandler(AlipayUtils utils) {
		this.utils = utils;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Code 1 carries the raw pay result string set by PayTaskRunnable.
		case 1: {
			PayResult payResult = new PayResult((String) msg.obj);
			String resultStatus = payResult.resultStatus;

			// 判断resultStatus 为9000则代表支付成功
			if (TextUtils.equals(resultStatus, "9000")) {
				utils.listener.onSuccess("支付成功");
			} else if (TextUtils.equals(resultStatus, "8000")) {
				// Status 8000 shows a toast and calls neither listener method.
				Toast.makeText(AlipayUtils.activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
			} else {
				// 其他值判断为支付失败
				utils.listener.onCancel();
			}
			break;
		}
		}
	}
}
