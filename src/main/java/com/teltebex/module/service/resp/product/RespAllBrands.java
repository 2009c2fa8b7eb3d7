/*
 * Response listing brands in named groups: Gson reads "data" into AllBrands, whose "brand_groups"
 * array becomes BrandsGroup objects, each holding a "name" and a "brands" list.
 */
package com.teltebex.module.service.resp.product;

import com.google.gson.annotations.SerializedName;
import com.teltebex.module.category.resp.BrandItem;
import com.teltebex.util.server.RespBase;

import java.io.Serializable;
import java.util.ArrayList;

public class RespAllBrands extends RespBase {
	
	/**
	 * Static, so instances need no enclosing RespAllBrands object.
	 */
	public static class AllBrands {
	
		@SerializedName("brand_groups")
		ArrayList<BrandsGroup> groupList = null;
		
	}
	
	public static class BrandsGroup implements Serializable {
		
		@SerializedName("name")
		private String brandsName = null;
		
		@SerializedName("brands") 
		private ArrayList<BrandItem> brandList = null;
		
		public BrandsGroup() {
			
		}

		public ArrayList<BrandItem> getBrandList() {
			return brandList;
		}
		
		public String getBrandsName() {
			return brandsName;
		}

	}
	
	private AllBrands data = null;
	
	public RespAllBrands() {
		
	}
	
	/**
	 * Null when "data" was missing; a group's own list or name may also be null when its key was
	 * absent.
	 */
	public ArrayList<BrandsGroup> getGroupList() {
		return data != null ? data.groupList : null;
	}
	

	
	
}
