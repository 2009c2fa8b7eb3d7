package com.alipay.sdk.auth;

/**
 * Stand-in for the Alipay SDK's authorisation parameters (the SDK is not served by any registry).
 * AlipaySDK's stand-in reads none of them, so none is kept.
 */
public class APAuthInfo {

	public APAuthInfo(String appId, String productId, String redirectUri, String pid) {
	}
}
