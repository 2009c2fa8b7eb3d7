/*
 * Defers an image load until its view is laid out, then has the host cache the width and display
 * the item's image at that width.
 */
package com.teltebex.module.main.template.ui;

import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.teltebex.module.main.template.BindableItem;

class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final BasicModelView host;
	final ImageView image;
	final BindableItem item;
	final LoadCallback callback;

	LayoutReadyListener(BasicModelView host,ImageView image, BindableItem item,
			LoadCallback callback) {
		this.host = host;
		this.image = image;
		this.item = item;
		this.callback = callback;
	}

	@Override
	public void onGlobalLayout() {
		int width = image.getWidth();
		// A zero width means no layout has happened yet, so the listener stays registered and
		// retries on the next pass.
		if (width > 0) {
			image.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			host.cacheWidth(image, item, width);
			host.displayImage(item, image, width, callback);
		}
	}
}
