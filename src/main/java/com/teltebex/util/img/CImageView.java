/*
 * Circular image view with a grey ring. onDraw draws the drawable into a clip-only layer and masks
 * it with a cached oval bitmap via DST_IN. It then restores the layer and strokes a circle outline
 * over it. A null drawable or a nine-patch drawable draws nothing, and setUseDefaultStyle(true)
 * bypasses all of this for plain ImageView drawing.
 */
package com.teltebex.util.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.widget.ImageView;

public class CImageView extends ImageView {

	/**
	 * Ring width in pixels; 0 skips the ring, and the value also sets the mask inset.
	 */
	private int strokeWidth = 10;

	private int strokeColor = Color.parseColor("#f2f2f2");

	private Paint maskPaint;

	private boolean useDefaultStyle = false;

	private Bitmap mask;

	private static final Xfermode XFERMODE = new PorterDuffXfermode(
			PorterDuff.Mode.DST_IN);

	public CImageView(Context context) {
		super(context);
	}

	// 画圈
	private void drawStroke(Canvas canvas, int w, int h) {
		if (strokeWidth != 0) {
			Paint paint = new Paint();
			paint.setStyle(Paint.Style.STROKE);
			paint.setAntiAlias(true);
			paint.setColor(strokeColor);
			paint.setStrokeWidth(strokeWidth);
			// A radius of (w - strokeWidth)/2 keeps the centred stroke inside the view; e.g. w 100
			// and width 10 give radius 45, so the stroke reaches out to 50. The radius uses the
			// width alone, so a view that is not square still gets a circle.
			canvas.drawCircle(w >> 1, h >> 1, (w - strokeWidth) >> 1, paint);
		}
	}

	public Bitmap createMask(int w, int h) {
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// The default Paint is opaque black, which is all that DST_IN needs from the mask.
		Paint paint = new Paint();
		// The inset is strokeWidth - 3, so 7 for the default 10. The image edge then falls under
		// the ring, which covers insets 0 to 10.
		int offsetX = strokeWidth - 3;
		int offsetY = offsetX;
		canvas.drawOval(new RectF(offsetX, offsetY, w - offsetX, h - offsetY),
				paint);
		return bitmap;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (useDefaultStyle) {
			super.onDraw(canvas);
		} else {
			Drawable d = getDrawable();
			if (d != null && !(d instanceof NinePatchDrawable)) {
				if (maskPaint == null) {
					maskPaint = new Paint();
					maskPaint.setFilterBitmap(false);
					maskPaint.setAntiAlias(true);
					maskPaint.setXfermode(XFERMODE);
				}
				int w = getWidth();
				int h = getHeight();
				int sc = canvas
						.saveLayer(
								0,
								0,
								w,
								h,
								null,
								Canvas.CLIP_SAVE_FLAG);
				d.setBounds(0, 0, w, h);
				d.draw(canvas);
				// The cached mask is reused across draws and is rebuilt only when absent or
				// recycled, not on resize.
				if (mask == null || mask.isRecycled()) {
					mask = createMask(w, h);
				}
				canvas.drawBitmap(mask, 0, 0, maskPaint);
				canvas.restoreToCount(sc);
				// The ring is drawn after the layer is restored, so the mask does not cut it.
				drawStroke(canvas, w, h);
			}
		}
	}

	public void setUseDefaultStyle(boolean useDefaultStyle) {
		this.useDefaultStyle = useDefaultStyle;
	}
}
