/*
 * Lazily creates one shared WeChat IWXAPI, registered with the fixed app id. getInstance builds
 * the singleton from the first context it is given, and later contexts are ignored. getApi runs
 * initialization again while api is still null.
 */
package com.teltebex.pay.wechat;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WxApiManager {
	private final String appId = "YOUR_WECHAT_APP_ID";
	private static WxApiManager instance;
	private IWXAPI api;
	
	private Context context;
	
	private WxApiManager(Context context) {
		this.context = context;
		initApi(context);
	}
	
	public static synchronized WxApiManager getInstance(Context context) {
		if (instance == null) {
			instance = new WxApiManager(context);
		}
		return instance;
	}
	
	private void initApi(Context context) {
		// With an empty app id, api stays null and getApi returns null after logging again.
		if(!TextUtils.isEmpty(appId)) {
			api = WXAPIFactory.createWXAPI(context, appId, true);
			api.registerApp(appId);
		} else {
			log("APP_ID为空，微信api初始化失败！");
		}
	}
	
	public IWXAPI getApi() {
		if (instance == null) {
			instance = new WxApiManager(context);
		}
		if(api == null) {
			initApi(context);
		}
		return api;
	}
	
	public void log(String log) {
		Log.i("WeixinShareManager", log);
	}
}
