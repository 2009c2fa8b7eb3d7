package com.teltebex.module.main.resp;

import com.b.a.a.b;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One home-page module. All content lists live inside moduleData, so every list getter below
 * yields null when moduleData is absent.
 */
public class ModuleGroup implements Serializable
{
	@b(a = "module_data")
	private ModuleData moduleData = null;
	@b(a = "module_name")
	private String groupName = null;
	@b(a = "module_show_title")
	private int titleFlag = 0;
	@b(a = "module_type")
	private String type = null;

	/**
	 * Null means either moduleData or the slide list itself is missing. The two cases are not told
	 * apart.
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
	 * Returns -1 when moduleData is absent, so "no data" stays distinct from an unset style, which
	 * is 0.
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
	 * Only the exact value 1 shows the title. The default 0 and any other number hide it.
	 */
	public boolean isShowTitle()
	{
		return 1 == this.titleFlag;
	}

	/**
	 * Serializable like its outer class, so a ModuleGroup can be serialized together with its
	 * lists.
	 */
	public static class ModuleData implements Serializable
	{
		@b(a = "slides")
		ArrayList<ModuleItem> bannerList = null;
		@b(a = "images")
		ArrayList<ModuleItem> imgList = null;
		@b(a = "links")
		ArrayList<ModuleItem> functionList = null;
		@b(a = "products")
		ArrayList<Product> productList = null;
		int style;
		@b(a = "slide")
		ModuleItem signImgItem = null;
	}

	public static class Product implements Serializable
	{
		@b(a = "image")
		private String imgUrl = null;
		@b(a = "name")
		private String productName = null;
		@b(a = "price_new")
		private String price = null;
		
		@b(a = "price_old")
		private String marketPrice = null;
		
		@b(a = "product_id")
		private String productSku = null;
		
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
