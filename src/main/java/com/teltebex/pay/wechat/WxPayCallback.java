/*
 * Bridges WeChat request and response events to the activity's loading indicator and to
 * PayCallback: a request shows loading, and a response hides it and reports success or failure
 * through WxPay.showResult.
 */
package com.teltebex.pay.wechat;

import com.teltebex.pay.PayCallback;
import com.teltebex.util.ui.activity.BaseActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

final class WxPayCallback implements WxResponseListener {
	final BaseActivity activity;
	final PayCallback callback;
	
	WxPayCallback(BaseActivity activity, PayCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	/*
	 * (non Javadoc)
	 * @see com.teltebex.pay.wechat.WxResponseListener#onReq(com.tencent.mm.sdk.modelbase.BaseReq)
	 */
	@Override
	public void onReq(BaseReq req) {
		activity.showLoading();
	}

	/*
	 *  (non Javadoc)
	 * @see com.teltebex.pay.wechat.WxResponseListener#onResp(com.tencent.mm.sdk.modelbase.BaseResp)
	 */
	@Override
	public void onResp(BaseResp resp) {
		//支付结束
		activity.hideLoading();
		// A null response hides loading but reports nothing to the callback.
		if (resp == null) {
			return;
		}
		PayManager payManager = PayManager.getInstance(activity);
		// PayManager decides whether errCode counts as success; this class only forwards the
		// verdict.
		if (payManager.isPaySuccess(activity, resp.errCode)) {
			WxPay.showResult(activity, callback, true);
		} else {
			WxPay.showResult(activity, callback, false);
		}
	}

	/*
	 *  (non Javadoc)
	 * @see com.teltebex.pay.wechat.WxResponseListener#onEvent(java.lang.Object)
	 */
	@Override
	public void onEvent(Object event) {
	}

}
