/*
 * Response for one page of a category's products: "data" carries "category_id", a "products" list,
 * the "subcategories" list and "total_page", and the getters unwrap each.
 */
package com.teltebex.module.service.resp.product;

import com.google.gson.annotations.SerializedName;
import com.teltebex.module.category.resp.ProductItem;
import com.teltebex.module.category.resp.ProductType;
import com.teltebex.util.server.RespBase;

import java.io.Serializable;
import java.util.ArrayList;

public class RespSubCategoryProductList extends RespBase {
	
	class SubCategoryProductList implements Serializable {
		
		@SerializedName("total_page") 
		int totalPage = 0;
		
		@SerializedName("category_id")
		String subCategoryID = null;
		
		@SerializedName("products")
		ArrayList<ProductItem> productList = null;
		
		/**
		 * Holds ProductType entries, separate from the products list, so a page can offer further
		 * subcategories to browse.
		 */
		@SerializedName("subcategories")
		ArrayList<ProductType> subCategoryList = null;
		
	}
	
	/**
	 * Filled from the JSON key "data" under Gson's default naming.
	 */
	private SubCategoryProductList data = null;
	
	public RespSubCategoryProductList() {
		super();
	}
	
	/**
	 * Each getter below returns null, or 0 for the page count, when "data" was absent.
	 */
	public ArrayList<ProductItem> getProductList() {
		return data != null ? data.productList : null;
	}
	
	public String getSubCategoryID() {
		return data != null ? data.subCategoryID : null;
	}
	
	public ArrayList<ProductType> getSubCategoryList() {
		return data != null ? data.subCategoryList : null;
	}
	
	public int getTotalPage() {
		return data !=null ? data.totalPage : 0;
	}

}
