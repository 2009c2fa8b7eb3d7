/*
 * Adapts AlipayListener to PayCallback: success and failure from the Alipay handler both end in
 * AlipayPay.showResult with the stored activity and callback.
 */
package com.teltebex.pay.alipay;

import com.teltebex.pay.PayCallback;
import com.teltebex.util.ui.activity.BaseActivity;

final class AlipayResultCallback implements AlipayListener {
	final BaseActivity activity;
	final PayCallback callback;
	
	AlipayResultCallback(BaseActivity activity, PayCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	/*
	 *  (non Javadoc)
	 * @see com.teltebex.pay.alipay.AlipayListener#onCancel()
	 */
	@Override
	public void onCancel() {
		// Every status other than 9000 and 8000 arrives here and is reported as a failure.
		AlipayPay.showResult(activity, callback, false);
	}

	/*
	 *  (non Javadoc)
	 * @see com.teltebex.pay.alipay.AlipayListener#onSuccess(java.lang.String)
	 */
	@Override
	public void onSuccess(String info) {
		AlipayPay.showResult(activity, callback, true);
	}
	
}
