/*
 * A Runnable that loads a trimmed image URI into a view using the shared default display options
 * and a caller-supplied listener. It lets the load be posted to run later.
 */
package com.teltebex.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

final class ImageDisplayTask implements Runnable {

    final String uri;
    final ImageView imageView;
    final ImageLoadingListener listener;

    ImageDisplayTask(String uri, ImageView imageView, ImageLoadingListener listener) {
        this.uri = uri;
        this.imageView = imageView;
        this.listener = listener;
    }

    @Override
    public void run() {
        ImageLoader.getInstance().displayImage(TextUtil.trim(uri), imageView, UiUtil.getDefaultOptions(), listener);
    }
}
