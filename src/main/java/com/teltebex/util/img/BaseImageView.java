/*
 * Base for image views that clip their drawable to a shape. onDraw draws the drawable into an
 * offscreen layer, then draws a subclass-supplied mask bitmap with DST_IN, so only pixels under
 * the mask's opaque areas survive, and finally merges the layer back. The mask is built lazily by
 * createMask on first draw. It is rebuilt only when it is null or recycled, so setting it to null
 * forces a new shape.
 */
package com.teltebex.util.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public abstract class BaseImageView extends ImageView {

	private Paint paint;
	
	/**
	 * Position at which the mask is drawn on the layer; with the default 0 values the mask's
	 * top-left sits at the view's origin.
	 */
	public int offsetX;
	
	public int offsetY;	
	
	public Bitmap mask;

	public BaseImageView(Context context) {
		super(context);
	}

	public BaseImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	// 创建遮罩
	public abstract Bitmap createMask();

	/**
	 * DST_IN keeps the image already drawn where the mask is opaque, scales it by the mask's
	 * alpha, and clears it elsewhere.
	 */
	private static final Xfermode XFERMODE = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable d = getDrawable();
		if (d != null) {
				if (paint == null) {
					paint = new Paint();
					paint.setFilterBitmap(false);
					paint.setXfermode(XFERMODE);
				}
				float w = getWidth();
				float h = getHeight();
				// The separate layer confines DST_IN to the drawable alone; without it the mask
				// would also erase whatever was drawn beneath this view.
				int sc = canvas.saveLayer(0, 0, w, h, null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
				d.setBounds(0, 0, (int) w, (int) h);
				d.draw(canvas);
				// createMask may return null; the drawable is then shown unmasked and creation is
				// retried on the next draw.
				if (mask == null || mask.isRecycled()) {
					mask = createMask();
				}
				if (mask != null) {
					canvas.drawBitmap(mask, offsetX, offsetY, paint);
				}
				canvas.restoreToCount(sc);
		}
	}
}
