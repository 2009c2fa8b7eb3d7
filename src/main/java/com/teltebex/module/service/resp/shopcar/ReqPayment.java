/*
 * Request body that sends the chosen payment method as "payment_method".
 */
package com.teltebex.module.service.resp.shopcar;

import com.teltebex.util.server.ReqBase;

public class ReqPayment extends ReqBase {
	
	@com.google.gson.annotations.SerializedName("payment_method")
	private String payCode = null;

	public ReqPayment(final String payCode) {
		super();
		this.payCode = payCode;
	}

}
