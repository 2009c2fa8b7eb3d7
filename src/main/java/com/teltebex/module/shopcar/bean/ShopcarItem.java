/*
 * Holds one cart line as parsed from JSON: the product, its cart entry ID, quantity, prices and
 * option text. It also holds server-decided selection and stock flags, which isSelected and
 * isHaveStock read as booleans. Setters let the client change the local copy, such as the
 * quantity.
 */
package com.teltebex.module.shopcar.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShopcarItem implements Serializable {
	@SerializedName("product_id")
	private String sku  = null;
	@SerializedName("cart_id")
	private String cartID = null;
	@SerializedName("checked")
	private int checkStatus = 0;   //是否被选中是通过网络决定的,为0表示未选中:1表选中
	
	private boolean isSelected = true; //选中状态由 checkStatus 表示,本属性不再读取
	
	@SerializedName("name")
	private String productName = null;
	@SerializedName("image")
	private String photoUrl = null;
	@SerializedName("option")
	private String	productProperty  = null;
	@SerializedName("quantity")
	private int buyCount = 0;
	@SerializedName("price")
	private String price;
	@SerializedName("total")
	private String totalPrice;
	@SerializedName("stock")
	private int stockStatus = 1; //商品是否有货 1:有货,其他:无货
	
	public final static int MAX_COUNT = 100;
	public int getBuyCount() {
		return buyCount;
	}
	
	public String getCartID() {
		return cartID;
	}
	
	public String getPhotoUrl() {
		return photoUrl;
	}
	
	public String getPrice() {
		return price;
	}
	
	public String getProductName() {
		return productName;
	}
	
	public String getProductProperty() {
		return productProperty;
	}
	
	public String getSku() {
		return sku;
	}

	/**
	 * The field defaults to 1, so an item whose JSON has no stock key reads as in stock.
	 */
	public boolean isHaveStock(){
		return stockStatus == 1;
	}
	
	/**
	 * Only 1 counts as selected. setIsSelected writes a different field, so it does not change
	 * what this returns.
	 */
	public boolean isSelected() {
		return 1 == checkStatus;
	}
	
	public void setBuyCount(int buyCount) {
		this.buyCount = buyCount;
	}
	
	public void setCartID(String cartID) {
		this.cartID = cartID;
	}
	
	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	
	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}
	
	public void setPrice(String price) {
		this.price = price;
	}
	
	public void setProductName(String productName) {
		this.productName = productName;
	}
	
	public void setProductProperty(String productProperty) {
		this.productProperty = productProperty;
	}
	
	/**
	 * Stores the value in sku, which JSON fills from product_id.
	 */
	public void setSku(String productID) {
		this.sku = productID;
	}
}
