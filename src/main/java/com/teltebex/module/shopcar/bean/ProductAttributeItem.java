/*
 * Holds one selectable value of a product option as parsed from JSON, plus two client-side fields.
 * The stock flag starts true. The owning option's ID is filled in by
 * ProductOptions.getAttributeArrayList, so selections can later be keyed by option.
 */
package com.teltebex.module.shopcar.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProductAttributeItem implements Serializable {
	@SerializedName("product_option_value_id")
	private String id = null;
	@SerializedName("name")
	private String name = null;
	@SerializedName("price")
	private String price = null;

	@SerializedName("price_prefix")
	private String pricePrefix = null; //价格前缀符号

	private boolean isHaveStock = true; //库存是否可用
	private String optionID = null; //所属属性标识
	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getOptionID() {
		return optionID;
	}

	public String getPrice() {
		return price;
	}

	public String getPricePrefix() {
		return pricePrefix;
	}

	public boolean isHaveStock() {
		return isHaveStock;
	}

	public void setHaveStock(boolean isHaveStock) {
		this.isHaveStock = isHaveStock;
	}

	public void setOptionID(String optionID) {
		this.optionID = optionID;
	}
}
