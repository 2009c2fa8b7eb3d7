/*
 * Serializable data behind one image slot in a template: image URL, width-cache key, text,
 * optional product labels, an untyped extra payload and the image's own size. Views read it
 * through BindableItem, and DLayoutProduct2Column also reads the labels through getStyle.
 */
package com.teltebex.module.main.template.model;

import com.teltebex.module.main.template.BindableItem;

import java.io.Serializable;

public class ItemData implements BindableItem, Serializable {
	private static final long serialVersionUID = 686319165305000637L;
	private String imageUrl;
	private String cacheKey;
	private String text;
	/**
	 * Null by default; DLayoutProduct2Column skips any item whose style is null.
	 */
	private ProductLabels style = null;
	private Object extra = null;
	/**
	 * Truncated to int and passed, with the target width, to size the ImageView by ratio in
	 * BasicModelView.displayImage.
	 */
	private float imgWidth;
	private float imgHeight;
	
	public ItemData() {	}
	
	public ItemData(ProductLabels style) {
		this.style = style;
	}
	
	public String getImageUrl() {
		return imageUrl;
	}

	public void setImgWidth(float w) {
		this.imgWidth = w;
	}
	
	public void setStyle(ProductLabels style) {
		this.style = style;
	}
	
	public void setExtra(Object extra) {
		this.extra = extra;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getCacheKey() {
		return cacheKey;
	}
	
	public void setImgHeight(float h) {
		this.imgHeight = h;
	}
	
	public void setText(String text) {
		this.text = text;
	}
	
	public String getText() {
		return this.text;
	}

	public Object getExtra() {
		return this.extra;
	}
	
	public ProductLabels getStyle() {
		return this.style;
	}
	
	@Override
	public float getImgHeight() {
		return imgHeight;
	}

	@Override
	public float getImgWidth() {
		return imgWidth;
	}
}
