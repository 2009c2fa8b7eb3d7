/*
 * One price row of an order, filled by Gson from title and text.
 */
package com.teltebex.module.order.bean;

import android.graphics.Color;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 订单价格明细的一行：名称和金额（显示文本）
 */
public class PriceItem implements Serializable {

	@SerializedName("title")
	private String label = null;

	@SerializedName("text")
	private String value = null;

	public String getLabel() {
		return label;
	}

	public String getValue() {
		return value;
	}

	/**
	 * Every row uses black, whatever its label or value.
	 */
	public int getValueColor() {
		return Color.BLACK;
	}
}
