/*
 * Pulls the text between "resultStatus={" and the next "}" out of a payment result string.
 */
package com.teltebex.pay.alipay;

/**
 * 支付宝支付结果，解析 resultStatus={..};memo={..};result={..}
 */
public class PayResult {
	/**
	 * Stays null when the input is null or the key or closing brace is missing.
	 */
	String resultStatus;

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		String key = "resultStatus={";
		int start = rawResult.indexOf(key);
		if (start >= 0) {
			start += key.length();
			int end = rawResult.indexOf("}", start);
			if (end >= 0) {
				// For "resultStatus={abc};memo={}", start points just after the brace and end at
				// the following "}", which gives "abc".
				resultStatus = rawResult.substring(start, end);
			}
		}
	}
}
