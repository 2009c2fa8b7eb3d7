/*
 * Response for one page of a brand's products: "data" carries the brand id, a "products" list and
 * "total_page", which the three getters unwrap.
 */
package com.teltebex.module.service.resp.product;

import com.google.gson.annotations.SerializedName;
import com.teltebex.module.category.resp.ProductItem;
import com.teltebex.util.server.RespBase;

import java.io.Serializable;
import java.util.ArrayList;

public class RespSubBrandProductList extends RespBase {
	
	class SubBrandProductList implements Serializable {
		
		@SerializedName("brand_id") 
		String brandID = null;
		
		@SerializedName("total_page") 
		int totalPage = 0;
		
		@SerializedName("products")
		ArrayList<ProductItem> productList = null;
		
	}
	
	/**
	 * Filled from the JSON key "data" under Gson's default naming.
	 */
	private SubBrandProductList data = null;
	
	public RespSubBrandProductList() {
		super();
	}
	
	/**
	 * Each getter checks data first, returning null for the id and list and 0 for the page count
	 * when it is missing.
	 */
	public String getBrandID() {
		return data != null ? data.brandID : null;
	}

	
	public ArrayList<ProductItem> getProductList() {
		return data != null ? data.productList : null;
	}
	
	public int getTotalPage() {
		return data != null ? data.totalPage : 0;
	}
	

}
