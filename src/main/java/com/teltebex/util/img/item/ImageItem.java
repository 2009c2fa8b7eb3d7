package com.teltebex.util.img.item;

import com.teltebex.util.img.bean.ImageBean;

/**
 * An image of a gallery, by URL, with its index.
 */
public class ImageItem extends ImageBean {

	private static final long serialVersionUID = 1L;

	private int index = 0;

	public ImageItem(String url, int index) {
		super(url);
		this.index = index;
	}
}
