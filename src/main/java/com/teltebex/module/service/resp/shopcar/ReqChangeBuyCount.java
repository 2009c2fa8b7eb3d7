/*
 * Request body that sets the quantity of one cart entry: "cart_id" names the entry, "quantity" the
 * new count.
 */
package com.teltebex.module.service.resp.shopcar;

import com.teltebex.util.server.ReqBase;

public class ReqChangeBuyCount extends ReqBase {
	
	@com.google.gson.annotations.SerializedName("cart_id")
	private String cartID = null;
	
	@com.google.gson.annotations.SerializedName("quantity")
	private int buyCount = 0;

	public ReqChangeBuyCount(final String cartID, final int buyCount) {
		super();
		this.cartID = cartID;
		this.buyCount = buyCount;
	}
	
	
	

}
