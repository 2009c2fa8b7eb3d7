/*
 * Response after adding to the cart; "data" carries a "quantity" returned by getBuyCount.
 */
package com.teltebex.module.service.resp.shopcar;

import com.google.gson.annotations.SerializedName;
import com.teltebex.util.server.RespBase;

import java.io.Serializable;

public class RespAdd2Shopcar extends RespBase {
	
	class Add2Shopcar implements Serializable {
		
		@SerializedName("quantity")
		int buyCount = 0;
		
	}
	
	private Add2Shopcar data = null;
	
	public RespAdd2Shopcar() {
		super();
	}
	
	/**
	 * Returns 0 when "data" is missing.
	 */
	public int getBuyCount() {
		return data != null ? data.buyCount : 0;
	}

}
