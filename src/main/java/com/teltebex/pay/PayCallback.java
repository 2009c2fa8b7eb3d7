/*
 * Receives a payment's outcome: its type, whether it succeeded and an error message.
 */
package com.teltebex.pay;

public interface PayCallback {
	public void onPayResult(int payType, boolean success, String payErrMsg);
}
