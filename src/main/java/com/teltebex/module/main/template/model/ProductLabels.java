/*
 * Serializable text labels shown on one product card.
 */
package com.teltebex.module.main.template.model;

import java.io.Serializable;

public class ProductLabels implements Serializable {

	/**
	 * DLayoutProduct2Column.bindProduct passes title, subtitle and badge into
	 * ProductItemView.bindStrings.
	 */
	private String title;
	private String subtitle;
	private String badge;
	private Object extra = null;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getBadge() {
		return badge;
	}

	public void setBadge(String badge) {
		this.badge = badge;
	}
}
