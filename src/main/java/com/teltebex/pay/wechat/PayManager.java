package com.teltebex.pay.wechat;

import android.content.Context;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

/**
 * 微信支付：发起支付请求，微信的回调（WXPayEntryActivity）交给发起支付时的 resultEventHandler
 */
public class PayManager {
	private static PayManager instance;

	private Context context;

	/** Receives WeChat's answer to the payment last started. */
	public WxResponseListener resultEventHandler;

	private PayManager(Context context) {
		this.context = context;
	}

	public static synchronized PayManager getInstance(Context context) {
		if (instance == null) {
			instance = new PayManager(context.getApplicationContext());
		}
		return instance;
	}

	public IWXAPI getWxApi() {
		return WxApiManager.getInstance(context).getApi();
	}

	/**
	 * Sends the pay request to WeChat. When WeChat is not installed or the request cannot be sent,
	 * the listener is answered at once with a failure.
	 */
	public void pay(PayParams params, WxResponseListener listener) {
		resultEventHandler = listener;
		IWXAPI api = getWxApi();
		boolean sent = false;
		if (api != null && api.isWXAppInstalled()) {
			PayReq req = new PayReq();
			req.appId = params.getAppId();
			req.partnerId = params.getPartnerId();
			req.prepayId = params.getPrepayId();
			req.packageValue = params.getPackageValue();
			req.nonceStr = params.getNonceStr();
			req.timeStamp = params.getTimeStamp();
			req.sign = params.getSign();
			sent = api.sendReq(req);
		}
		if (!sent) {
			BaseResp resp = new BaseResp() {
				@Override
				public int getType() {
					return ConstantsAPI.COMMAND_PAY_BY_WX;
				}
			};
			resp.errCode = BaseResp.ErrCode.ERR_UNSUPPORT;
			onResp(resp);
		}
	}

	public boolean isPaySuccess(Context context, int errCode) {
		return errCode == BaseResp.ErrCode.ERR_OK;
	}

	public void onReq(BaseReq req) {
		resultEventHandler.onReq(req);
	}

	/**
	 * Hands the answer to the waiting payment once; a later answer finds no one waiting.
	 */
	public void onResp(BaseResp resp) {
		WxResponseListener listener = resultEventHandler;
		resultEventHandler = null;
		listener.onResp(resp);
	}
}
