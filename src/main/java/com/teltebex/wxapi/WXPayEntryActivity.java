/*
 * Receives WeChat pay callbacks. Pay-type requests and responses go to PayManager only when it has
 * a result handler set. Each response is logged with a readable status label, and then the
 * activity closes.
 */
package com.teltebex.wxapi;

import android.os.Bundle;
import android.text.TextUtils;

import com.teltebex.pay.wechat.PayManager;
import com.teltebex.util.log.LogUtil;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXPayEntryActivity extends WXBasicCallBackActivity {

	@Override
	public void onInitData(Bundle savedInstanceState) {
	}

	@Override
	public void onWxRequest(BaseReq req) {
		switch (req.getType()) {
		case ConstantsAPI.COMMAND_PAY_BY_WX:
			// With no result handler set, the pay request is not forwarded anywhere.
			if (PayManager.getInstance(this).resultEventHandler != null) {
				PayManager.getInstance(this).onReq(req);
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void onWxResponse(BaseResp weixinResp, int result) {
		LogUtil.info(logTag, "weixinResp" + weixinResp.errCode
				+ weixinResp.errStr);
		switch (weixinResp.getType()) {
		case ConstantsAPI.COMMAND_PAY_BY_WX:
			LogUtil.info(logTag,
					"weixinResp.type = ConstantsAPI.COMMAND_PAY_BY_WX");
			if (PayManager.getInstance(this).resultEventHandler != null) {
				LogUtil.info(logTag, "mResultEventHandler is run");
				PayManager.getInstance(this).onResp(weixinResp);
			}
			// 这段代码为微信支付回调．
			// 通过这个判断来分析微信支付的支付状态
			String resCodeStr = "";
			// This label is used only in the log line below and does not change what PayManager
			// receives; codes not listed here log an empty label.
			switch (weixinResp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				resCodeStr = "正确返回";
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				resCodeStr = "用户取消";
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				resCodeStr = "认证被否决";
				break;
			case BaseResp.ErrCode.ERR_SENT_FAILED:
				resCodeStr = "发送失败";
				break;
			case BaseResp.ErrCode.ERR_UNSUPPORT:
				resCodeStr = "不支持错误";
				break;
			case BaseResp.ErrCode.ERR_COMM:
				resCodeStr = "一般错误";
				break;
			default:
				break;
			}
			LogUtil.info(logTag, "onPayFinish, errCode = "
					+ weixinResp.errCode + " : " + resCodeStr);
			LogUtil.info(logTag, !TextUtils.isEmpty(weixinResp.toString()) ? weixinResp
					.toString() : weixinResp.errCode + "");
			break;
		}
		// This runs for every response type, so the activity closes after any callback, whether it
		// is a pay callback or not.
		finish();
	}

}
