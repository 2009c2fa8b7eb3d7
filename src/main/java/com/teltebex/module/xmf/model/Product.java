package com.teltebex.module.xmf.model;

/**
 * One product in a choice group's strip, read from JSON by field name like ChoiceGroup. The price
 * is a display string.
 */
public class Product {
	private String productId = null;
	private String imageUrl = null;
	private String name = null;
	private String price = null;

	public String getProductId() {
		return productId;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getName() {
		return name;
	}

	public String getPrice() {
		return price;
	}
}
