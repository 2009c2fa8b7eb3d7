/*
 * Changes an image view's scale type while it loads, but only when scaleType is true. It uses
 * CENTER once loading starts and FIT_CENTER once the bitmap arrives.
 */
package com.teltebex.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

final class ScaleTypeListener implements ImageLoadingListener {

    final boolean scaleType;
    final ImageView imageView;

    ScaleTypeListener(boolean scaleType, ImageView imageView) {
        this.scaleType = scaleType;
        this.imageView = imageView;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (scaleType) {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        if (scaleType) {
            imageView.setScaleType(ImageView.ScaleType.CENTER);
        }
    }

    /**
     * Failure and cancellation leave the scale type as set at start, which is CENTER when
     * scaleType is true.
     */
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
