/*
 * Request body that carries a single "cart_id".
 */
package com.teltebex.module.service.resp.shopcar;

import com.teltebex.util.server.ReqBase;

public class ReqCartID extends ReqBase {
	
	@com.google.gson.annotations.SerializedName("cart_id")
	private String cartID = null;

	public ReqCartID(final String cartID) {
		super();
		this.cartID = cartID;
	}

}
