/*
 * One row of the order list as parsed by Gson, holding the id, date and time, status, product
 * count, total and product images. Fields missing from the JSON keep their null or 0 defaults. The
 * status is the only field with a setter.
 */
package com.teltebex.module.order.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订单列表项。Status: 0 待付款, 15 待发货, 3 待收货, 4 待评价, 5 已完成, 7 已取消.
 */
public class OrderItem implements Serializable {

	/**
	 * Each entry of "products" carries just an image URL, not a full product.
	 */
	public static class ProductImg implements Serializable {
		@SerializedName("image")
		private String imgUrl = null;

		public String getImgUrl() {
			return imgUrl;
		}
	}

	@SerializedName("order_id")
	private String orderID = null;

	@SerializedName("date")
	private String date = null;

	@SerializedName("time")
	private String time = null;

	@SerializedName("status")
	private int orderStatus = 0;

	/**
	 * Taken from product_total and separate from the size of the image list, so the two can
	 * differ.
	 */
	@SerializedName("product_total")
	private int productCount = 0;

	/**
	 * Kept as the display string the server sends, not as a number.
	 */
	@SerializedName("total")
	private String totalPrice = null;

	@SerializedName("products")
	private ArrayList<ProductImg> productImgList = null;

	@SerializedName("play_url")
	private String playUrl = null;

	public String getOrderID() {
		return orderID;
	}

	public String getDate() {
		return date;
	}

	public String getTime() {
		return time;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	public int getProductCount() {
		return productCount;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public ArrayList<ProductImg> getProductImgList() {
		return productImgList;
	}

	public String getPlayUrl() {
		return playUrl;
	}
}
