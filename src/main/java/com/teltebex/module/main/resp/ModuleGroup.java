/*
 * Holds one module from the JSON "modules" array: its name, a flag for showing the title, a type
 * string, and a nested "module_data" object. That object carries whichever lists the module uses,
 * such as slides, images, links or products, plus a single slide and a style number. The accessors
 * unwrap moduleData, so callers never touch it directly and get null, or -1 for the style, when
 * "module_data" is missing. Product holds one product entry with its prices kept as the strings
 * received.
 */
package com.teltebex.module.main.resp;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ModuleGroup implements Serializable
{
	@SerializedName("module_data")
	private ModuleData moduleData = null;
	@SerializedName("module_name")
	private String groupName = null;
	@SerializedName("module_show_title")
	private int titleFlag = 0;
	@SerializedName("module_type")
	private String type = null;

	/**
	 * Returns the "slides" list. It is null both when "module_data" is absent and when it has no
	 * "slides" key, so null alone does not tell these two cases apart.
	 */
	public ArrayList<ModuleItem> getBannerList()
	{
		if (this.moduleData != null)
			return this.moduleData.bannerList;
		return null;
	}

	public ArrayList<ModuleItem> getFunctionList()
	{
		if (this.moduleData != null)
			return this.moduleData.functionList;
		return null;
	}

	public String getGroupName()
	{
		return this.groupName;
	}

	public ArrayList<ModuleItem> getImageList()
	{
		if (this.moduleData != null)
			return this.moduleData.imgList;
		return null;
	}

	public ArrayList<ModuleGroup.Product> getProductList()
	{
		if (this.moduleData != null)
			return this.moduleData.productList;
		return null;
	}

	public ModuleItem getSignImgItem()
	{
		if (this.moduleData != null)
			return this.moduleData.signImgItem;
		return null;
	}

	/**
	 * The -1 appears only when "module_data" is missing. If the data is present but has no "style"
	 * key, the int default 0 comes back instead.
	 */
	public int getStyle()
	{
		if (this.moduleData != null)
			return this.moduleData.style;
		return -1;
	}

	public String getType()
	{
		return this.type;
	}

	/**
	 * Only the exact value 1 counts as showing the title, so 0, 2 or an absent key all give false.
	 */
	public boolean isShowTitle()
	{
		return 1 == this.titleFlag;
	}

	public static class ModuleData implements Serializable
	{
		@SerializedName("slides")
		ArrayList<ModuleItem> bannerList = null;
		@SerializedName("images")
		ArrayList<ModuleItem> imgList = null;
		@SerializedName("links")
		ArrayList<ModuleItem> functionList = null;
		@SerializedName("products")
		ArrayList<Product> productList = null;
		/**
		 * Has no annotation, so Gson reads it from a key named "style".
		 */
		int style;
		/**
		 * "slide" is a single object, unlike the "slides" array above, and getSignImgItem returns
		 * it.
		 */
		@SerializedName("slide")
		ModuleItem signImgItem = null;
	}

	public static class Product implements Serializable
	{
		@SerializedName("image")
		private String imgUrl = null;
		@SerializedName("name")
		private String productName = null;
		/**
		 * Prices stay strings exactly as they arrived, with no parsing, so any formatting in the
		 * JSON is kept.
		 */
		@SerializedName("price_new")
		private String price = null;
		
		@SerializedName("price_old")
		private String marketPrice = null;
		
		@SerializedName("product_id")
		private String productSku = null;
		
		/**
		 * Has no annotation and is read from the key "discount".
		 */
		private String discount = null;
		
		public String getDiscount()
		{
			return this.discount;
		}

		public String getMarketPrice()
		{
			return this.marketPrice;
		}

		public String getPrice()
		{
			return this.price;
		}

		public String getProductImgUrl()
		{
			return this.imgUrl;
		}

		public String getProductName()
		{
			return this.productName;
		}

		public String getProductSku()
		{
			return this.productSku;
		}
	}
}
