/*
 * Callbacks for WeChat requests, responses and other events.
 */
package com.teltebex.pay.wechat;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface WxResponseListener {
	public void onReq(BaseReq req);
	
	public void onResp(BaseResp resp);
	
	public void onEvent(Object event);
}
