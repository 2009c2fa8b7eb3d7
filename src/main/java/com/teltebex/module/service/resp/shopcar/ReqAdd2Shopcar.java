package com.teltebex.module.service.resp.shopcar;

import com.teltebex.util.server.ReqBase;

import java.util.HashMap;

public class ReqAdd2Shopcar extends ReqBase {
	
	@com.b.a.a.b(a="product_id")
	private String sku = null;
	
	@com.b.a.a.b(a="quantity")
	private int buyCount = 0;
	
	@com.b.a.a.b(a="option")
	private HashMap<String, String> attributeMap = null;
		
	public ReqAdd2Shopcar(final String sku, final int buyCount) {
		super();
		this.sku = sku;
		this.buyCount = buyCount;
	}

	/**
	 * Optional. attributeMap stays null unless it is set here.
	 */
	public void setAttributeMap(HashMap<String, String> attributeMap) {
		this.attributeMap = attributeMap;
	}

}
