package com.teltebex.util.img.bean;

import java.io.Serializable;

/**
 * An image shown by URL, passed between pages in an intent.
 */
public class ImageBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String url = null;

	public ImageBean(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}
}
