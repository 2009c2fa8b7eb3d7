/*
 * Starts a WeChat payment through the PayManager singleton, wrapping the caller's callback in a
 * WxPayCallback. Null params fail at once through showResult, which shows a success or failure
 * toast and passes the outcome on to the callback.
 */
package com.teltebex.pay.wechat;

import android.widget.Toast;

import com.chunlaizhuang.store.R;
import com.teltebex.pay.PayCallback;
import com.teltebex.util.ui.activity.BaseActivity;

/**
 * 微信支付
 */
public class WxPay {
	public static void pay(BaseActivity activity, PayParams params,
			PayCallback callback) {
		if (params == null) {
			showResult(activity, callback, false);
		} else {
			PayManager payManager = PayManager.getInstance(activity);
			payManager.pay(params, new WxPayCallback(activity, callback));
		}
	}

	static void showResult(BaseActivity activity, PayCallback callback,
			boolean isSuccess) {
		// A null activity skips the toast, but the callback is still told.
		if (activity != null) {
			if (isSuccess) {
				Toast.makeText(activity,
						activity.getString(R.string.pay_label_paysuccess),
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity,
						activity.getString(R.string.pay_label_payfailure),
						Toast.LENGTH_SHORT).show();
			}
		}
		if (callback != null) {
			// A null callback is allowed; the result is then only shown, not delivered.
			callback.onPayResult(2, isSuccess, null);
		}
	}

}
