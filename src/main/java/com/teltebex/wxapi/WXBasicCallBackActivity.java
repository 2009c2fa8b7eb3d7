/*
 * Base activity for WeChat SDK callbacks. On creation and on each new intent it hands the intent
 * to the shared IWXAPI from PayManager, which calls back onReq or onResp on this activity. onResp
 * reduces the SDK error code to a small result number for onWxResponse. onInitData runs after the
 * intent is handled in onCreate.
 */
package com.teltebex.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.teltebex.pay.wechat.PayManager;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public abstract class WXBasicCallBackActivity extends Activity implements
		IWXAPIEventHandler {
	protected String logTag = "WXBasicCallBack";
	
	/**@see IWXAPI*/
	private IWXAPI wxApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 交给微信处理回调
		if ("YOUR_WEIXIN_APP_ID" != null) {
			wxApi = PayManager.getInstance(this).getWxApi();
			wxApi.handleIntent(getIntent(), this);
		}
		onInitData(savedInstanceState);
	}

	public abstract void onInitData(Bundle savedInstanceState);

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so that getIntent returns the new one, then lets the SDK
		// dispatch it.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	// 微信向第三方程序发起的回调请求，微信要第三方程序执行某个任务并返回一个结果
	@Override
	public void onReq(BaseReq req) {
		onWxRequest(req);

	}

	public abstract void onWxRequest(BaseReq req);

	@Override
	public void onResp(BaseResp resp) {
		int result;

		// Result codes are 0 for success, 1 for user cancel, 2 for auth denied and 3 for any other
		// error code.
		switch (resp.errCode) {

		case BaseResp.ErrCode.ERR_OK:
			result = 0;
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = 1;
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = 2;
			break;
		default:
			result = 3;
			break;
		}
		onWxResponse(resp, result);
	}

	public abstract void onWxResponse(BaseResp resp, int result);
}
