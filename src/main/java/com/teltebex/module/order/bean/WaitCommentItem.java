package com.teltebex.module.order.bean;

import com.google.gson.annotations.SerializedName;
import com.teltebex.module.category.resp.ProductItem;

/**
 * 待评价商品：an ordered product with its order line id (sent as order_product_id).
 */
public class WaitCommentItem extends ProductItem {

	@SerializedName("order_product_id")
	private String id = null;

	public String getId() {
		return id;
	}

	public String getProductImgUrl() {
		return getPhotoUrl();
	}
}
