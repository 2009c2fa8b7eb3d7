/*
 * Response carrying every category: "data" holds a "categories" array, which the getter unwraps
 * into CategoryItem objects.
 */
package com.teltebex.module.service.resp.product;

import com.google.gson.annotations.SerializedName;
import com.teltebex.module.category.resp.CategoryItem;
import com.teltebex.util.server.RespBase;

import java.io.Serializable;
import java.util.ArrayList;

public class RespCategoryList extends RespBase {
	
	class CategoryData implements Serializable {
		
		@SerializedName("categories")
		ArrayList<CategoryItem> categoryList = null;
		
	}
	
	private  CategoryData data = null;
	
	public RespCategoryList() {
		
	}
	
	/**
	 * Null when "data" was missing.
	 */
	public ArrayList<CategoryItem> getAllCategoryList() {
		return data != null ? data.categoryList : null;
	}
	
	
}
