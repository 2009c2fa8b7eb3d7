package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK's payment task (the SDK is not served by any registry). No payment
 * can be made here: pay() answers "unpaid" (resultStatus 6001), unless a test's own call to
 * answerPaid(true) makes it answer "paid" (resultStatus 9000).
 */
public class PayTask {
	private static boolean paid;

	public PayTask(Activity activity) {
	}

	/** For tests only: whether the next payments answer paid. */
	public static void answerPaid(boolean answerPaid) {
		paid = answerPaid;
	}

	public String pay(String orderInfo) {
		String status = paid ? "9000" : "6001";
		return "resultStatus={" + status + "};memo={};result={" + (paid ? orderInfo : "") + "}";
	}
}
