/*
 * Shared request fields for product lists; subclasses fill order and page, and sort stays "price"
 * unless changed.
 */
package com.teltebex.module.service.resp.product;

import com.teltebex.util.server.ReqBase;

public class ReqBaseProductList extends ReqBase {
	
	protected String sort = "price";
	protected String order = null;
 
	@com.google.gson.annotations.SerializedName("page")
	protected int pageIndex = 1;
	
	public ReqBaseProductList() {
		
	}
	
}
