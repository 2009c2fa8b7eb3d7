/*
 * Brand product-list request that adds "brand_id" and fills the inherited order and page fields.
 */
package com.teltebex.module.service.resp.product;

import com.google.gson.annotations.SerializedName;

public class ReqSubBrandProductList extends ReqBaseProductList {
	
	@SerializedName("brand_id") 
	private String brandID = null;
	
	public ReqSubBrandProductList(final String brandID, final boolean ascending, final int pageIndex) {
		super();
		this.brandID = brandID;

		// true gives "ASC", false gives "DESC"; sort keeps the inherited "price".
		if (ascending) {
			super.order = "ASC";
		} else {
			super.order = "DESC";
		}

		super.pageIndex = pageIndex;
	}
	

}
