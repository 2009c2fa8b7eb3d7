/*
 * Response whose "data" carries a "price", kept as a string and returned by getPrice, or null when
 * "data" is missing.
 */
package com.teltebex.module.service.resp.shopcar;

import com.google.gson.annotations.SerializedName;
import com.teltebex.util.server.RespBase;

import java.io.Serializable;

public class RespProductPrice extends RespBase {
	
	/**
	 * The price stays a string, so any formatting the server applies is kept as sent.
	 */
	class ProductPrice implements Serializable {
		
		@SerializedName("price")
		String price = null;
		
		ProductPrice() {
			
		}
		
	}
	
	private ProductPrice data = null;
	
	public RespProductPrice() {
		super();
	}
	
	public String getPrice() {
		return data != null ? data.price : null;
	}
	

}
