/*
 * Response carrying the cart total from "data"."cart_total", which getShopcarCount returns.
 */
package com.teltebex.module.service.resp.shopcar;

import com.google.gson.annotations.SerializedName;
import com.teltebex.util.server.RespBase;

import java.io.Serializable;

public class RespShopcarCount extends RespBase {
	
	class ShopcarCount implements Serializable {
		
		@SerializedName("cart_total")
		int count = 0;
		
		ShopcarCount() {
			
		}
		
	}
	
	private ShopcarCount data = null;
	
	public RespShopcarCount() {
		super();
	}
	
	/**
	 * Returns 0 when "data" is missing, which reads the same as an empty cart.
	 */
	public int getShopcarCount() {
		return data != null ? data.count : 0;
	}
	

}
