/*
 * An order detail filled by Gson from the JSON keys named in SerializedName; any key missing from
 * the JSON leaves its field null or 0. Being Serializable lets it be stored in an Intent or
 * Bundle.
 */
package com.teltebex.module.order.bean;

import com.google.gson.annotations.SerializedName;
import com.teltebex.module.category.resp.ProductItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订单详情：状态、收货人、商品和价格明细
 */
public class OrderDetailInfo implements Serializable {

	@SerializedName("firstname")
	private String customerName = null;

	@SerializedName("telephone")
	private String customerPhoneNo = null;

	@SerializedName("address")
	private String address = null;

	@SerializedName("products")
	private ArrayList<ProductItem> productList = null;

	/**
	 * A missing status reads as 0, the same code as unpaid.
	 */
	@SerializedName("status")
	private int orderStatus = 0;

	@SerializedName("totals")
	private ArrayList<PriceItem> priceList = null;

	/**
	 * When this is blank, OrderDetailActivity hides the courier button even for a shipped order.
	 */
	@SerializedName("play_url")
	private String playUrl = null;

	public String getCustomerName() {
		return customerName;
	}

	public String getCustomerPhoneNo() {
		return customerPhoneNo;
	}

	public String getAddress() {
		return address;
	}

	public ArrayList<ProductItem> getProductList() {
		return productList;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public ArrayList<PriceItem> getPriceList() {
		return priceList;
	}

	public String getPlayUrl() {
		return playUrl;
	}
}
