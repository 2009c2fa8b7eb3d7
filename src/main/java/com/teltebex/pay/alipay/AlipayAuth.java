/*
 * Starts an Alipay authorization and reads its outcome back from the activity's intent:
 * authenticate passes a fixed APAuthInfo to AlipaySDK.auth, and handleAuthResult parses authCode
 * and openid from the intent's data URI and hands them to the listener.
 */
package com.teltebex.pay.alipay;

import android.app.Activity;
import android.net.Uri;

import com.alipay.sdk.auth.APAuthInfo;
import com.alipay.sdk.auth.AlipaySDK;
import com.teltebex.util.TextUtil;
import com.teltebex.util.img.ImageActionListener;

public class AlipayAuth {

	/**
	 * 发起授权
	 */
	public static void authenticate(Activity activity) {
		APAuthInfo param = new APAuthInfo(
				"YOUR_ALIPAY_APP_ID",
				"WAP_FAST_LOGIN", 
				"authresult://auth.callback.example:80", 
				"YOUR_ALIPAY_PID");
		AlipaySDK.auth(activity, param);
	}

	/**
	 * 从activity的intent数据中读取授权结果（authCode、openid）并回调
	 */
	public static void handleAuthResult(Activity activity, ImageActionListener authListener, int authType) {
		try {
			if (activity != null && activity.getIntent() != null
					&& activity.getIntent().getData() != null) {
				Uri data = activity.getIntent().getData();
				String authCode = data.getQueryParameter("authCode");
				if (!TextUtil.isBlank(authCode)) {
					String alipayUserId = data.getQueryParameter("openid");
					// Needs a listener and a non-blank openid; otherwise nothing is reported and
					// the URI stays on the intent.
					if (authListener != null && !TextUtil.isBlank(alipayUserId)
							&& !TextUtil.isBlank(authCode)) {
						authListener.onAction(authType, alipayUserId, authCode);
						// 清除已处理的授权数据
						activity.getIntent().setData(null);
					}
				}
			}
		} catch (Exception e) {
			// Failures are only printed, and no callback follows.
			e.printStackTrace();
		}
	}
}
