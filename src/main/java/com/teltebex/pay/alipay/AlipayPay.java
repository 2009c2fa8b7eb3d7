/*
 * Entry point for Alipay payment: a blank order string fails at once, otherwise AlipayUtils runs
 * the payment in the background and AlipayResultCallback routes the outcome back to showResult.
 */
package com.teltebex.pay.alipay;

import android.widget.Toast;

import com.chunlaizhuang.store.R;
import com.teltebex.pay.PayCallback;
import com.teltebex.util.TextUtil;
import com.teltebex.util.ui.activity.BaseActivity;

/**
 * 支付宝支付
 */
public class AlipayPay {
	public static void pay(BaseActivity activity, String payInfo, PayCallback callback) {
		if (TextUtil.isBlank(payInfo)) {
			showResult(activity, callback, false);
		} else {
			AlipayUtils alipayUtils = new AlipayUtils(activity);
			alipayUtils.pay(payInfo, new AlipayResultCallback(activity, callback));
		}
	}
	
	/**
	 * Shows a success or failure toast when an activity is given, then reports the result to the
	 * callback if one is present; either may be null.
	 */
	static void showResult(BaseActivity activity, PayCallback callback, boolean isSuccess) {
		if (activity != null) {
			if (isSuccess) {
				Toast.makeText(activity, activity.getString(R.string.pay_label_paysuccess), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, activity.getString(R.string.pay_label_payfailure), Toast.LENGTH_SHORT).show();
			}
		}
		if (callback != null) {
			callback.onPayResult(2, isSuccess, null);
		}
	}

}
