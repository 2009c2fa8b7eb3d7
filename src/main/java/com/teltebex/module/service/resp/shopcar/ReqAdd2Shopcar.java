/*
 * Add-to-cart request sending the product as "product_id", the quantity as "quantity" and optional
 * chosen attributes as "option".
 */
package com.teltebex.module.service.resp.shopcar;

import com.teltebex.util.server.ReqBase;

import java.util.HashMap;

public class ReqAdd2Shopcar extends ReqBase {
	
	@com.google.gson.annotations.SerializedName("product_id")
	private String sku = null;
	
	@com.google.gson.annotations.SerializedName("quantity")
	private int buyCount = 0;
	
	@com.google.gson.annotations.SerializedName("option")
	private HashMap<String, String> attributeMap = null;
		
	public ReqAdd2Shopcar(final String sku, final int buyCount) {
		super();
		this.sku = sku;
		this.buyCount = buyCount;
	}

	/**
	 * Optional; until called, "option" stays null. The map is stored by reference, so later
	 * changes to it show in this request.
	 */
	public void setAttributeMap(HashMap<String, String> attributeMap) {
		this.attributeMap = attributeMap;
	}

}
