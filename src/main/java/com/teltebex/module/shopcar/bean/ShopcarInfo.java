/*
 * Holds the cart as parsed from JSON: the product list, a list of price lines from totals, and
 * price strings for the discount and the final amount to pay. totalPrice and freight carry no key
 * annotation, so Gson matches them by field name. Their setters let the client fill them itself.
 */
package com.teltebex.module.shopcar.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ShopcarInfo implements Serializable {
	@SerializedName("products")
	private ArrayList<ShopcarItem> productList = null;
	/**
	 * Filled only from JSON, since no setter is given for it.
	 */
	@SerializedName("totals")
	private ArrayList<ShopcarPriceItem> priceInfoList = null;
	
	private String totalPrice = null;
	@SerializedName("discount")
	private String discount = null;
	
	private String freight = null;
	
	@SerializedName("final_pay")
	private String needPayPrice = null;

	public String getDiscount() {
		return discount;
	}
	
	public String getFreight() {
		return freight;
	}
	
	public String getNeedPayPrice() {
		return needPayPrice;
	}

	public ArrayList<ShopcarPriceItem> getPriceInfoList() {
		return priceInfoList;
	}

	public ArrayList<ShopcarItem> getProductList() {
		return productList;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public void setFreight(String freight) {
		this.freight = freight;
	}
	
	public void setNeedPayPrice(String needPayPrice) {
		this.needPayPrice = needPayPrice;
	}
	
	public void setProductList(ArrayList<ShopcarItem> productList) {
		this.productList = productList;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}
}
