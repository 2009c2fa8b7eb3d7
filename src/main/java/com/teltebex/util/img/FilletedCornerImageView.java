/*
 * Image view with rounded corners. draw() fills a white rounded rectangle in one layer, then draws
 * the normal view content in a second layer composited with SRC_IN, so only content over the
 * rounded shape survives. onLayout keeps the layer rectangle equal to the view bounds.
 */
package com.teltebex.util.img;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class FilletedCornerImageView extends ImageView {

	private final RectF rect = new RectF();

	/**
	 * Given in dp and converted to pixels once in initPaints; setRectRadius takes pixels and skips
	 * that conversion.
	 */
	private float cornerRadius = 6f; // 6dp

	private final Paint imagePaint = new Paint();

	private final Paint backgroundPaint = new Paint();

	public FilletedCornerImageView(Context context) {
		super(context);
		initPaints();
	}

	public FilletedCornerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	private void initPaints() {
		imagePaint.setAntiAlias(true);
		imagePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		backgroundPaint.setAntiAlias(true);
		backgroundPaint.setColor(Color.WHITE);
		cornerRadius = cornerRadius * getResources().getDisplayMetrics().density;
	}

	@Override
	public void draw(Canvas canvas) {
		// The first layer holds the rounded shape; the second layer's paint carries SRC_IN, so
		// merging it keeps content only where the shape is.
		canvas.saveLayer(rect, backgroundPaint, Canvas.ALL_SAVE_FLAG);
		canvas.drawRoundRect(rect, cornerRadius, cornerRadius, backgroundPaint);
		canvas.saveLayer(rect, imagePaint, Canvas.ALL_SAVE_FLAG);
		super.draw(canvas);
		// restore pops the content layer and composites it onto the shape layer with imagePaint.
		canvas.restore();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		int width = getWidth();
		int height = getHeight();
		// Until the first layout, rect is empty, so both layers have no area.
		rect.set(0, 0, width, height);
	}

	public void setRectRadius(float radius){
		cornerRadius = radius;
		invalidate();
	}

}
