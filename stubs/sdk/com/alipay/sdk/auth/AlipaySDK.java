package com.alipay.sdk.auth;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK's sign-in (a sign-in service that is not rebuilt here): no Alipay
 * app answers, so no authorisation result ever comes back to the activity.
 */
public class AlipaySDK {

	public static void auth(Activity activity, APAuthInfo info) {
	}
}
