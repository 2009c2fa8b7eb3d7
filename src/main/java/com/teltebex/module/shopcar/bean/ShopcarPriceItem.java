/*
 * One cart price row filled by Gson: title becomes key and text becomes value, both display
 * strings that stay null when absent.
 */
package com.teltebex.module.shopcar.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 购物车价格行：名称和金额（显示文本）
 */
public class ShopcarPriceItem implements Serializable {

	@SerializedName("title")
	private String key = null;

	@SerializedName("text")
	private String value = null;

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
