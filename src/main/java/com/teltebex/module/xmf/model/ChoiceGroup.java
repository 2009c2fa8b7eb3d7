/*
 * Holds one group of products with its key, title, subtitle and image URL; only the title, image
 * URL and product list have getters.
 */
package com.teltebex.module.xmf.model;

import java.util.ArrayList;

public class ChoiceGroup {
	private String key = null;
	private String title = null;
	private String subtitle = null;
	private String imageUrl = null;
	
	private ArrayList<Product> products = null;
	
	public String getTitle(){
		return title;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public ArrayList<Product> getProducts(){
		return products;
	}

}
