/*
 * Category product-list request that adds "category_id" and fills the inherited order and page
 * fields.
 */
package com.teltebex.module.service.resp.product;

import com.google.gson.annotations.SerializedName;

public class ReqSubCategoryProductList extends ReqBaseProductList {
	
	@SerializedName("category_id")
	private String categoryID = null;
	
	public ReqSubCategoryProductList(final String categoryID, final boolean ascending, final int pageIndex) {
		super();
		this.categoryID = categoryID;
	
		// true gives "ASC", false gives "DESC"; sort keeps the inherited "price" value.
		if (ascending) {
			super.order = "ASC";
		} else {
			super.order = "DESC";
		}
		
		super.pageIndex = pageIndex;
	}
	

}
