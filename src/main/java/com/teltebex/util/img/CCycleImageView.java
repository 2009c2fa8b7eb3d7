/*
 * Round image view. createMask draws a black oval inset by the widths of any enabled borders.
 * After the base class clips the image to that oval, onDraw strokes up to two concentric circle
 * borders on top. A border is drawn only when its width is positive and its colour is not -1,
 * which is also opaque white; the enabled flags only change how far the mask is inset.
 */
package com.teltebex.util.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

public class CCycleImageView extends BaseImageView {
	
	private int outerBorderWidth = -1;
	private int outerBorderColor = -1;
	private boolean outerBorderEnabled = false;
	
	private int innerBorderWidth = -1;
	private int innerBorderColor = -1;
	private boolean innerBorderEnabled = false;

	public CCycleImageView(Context context) {
		super(context);
	}

	public CCycleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CCycleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	private void drawBorders(Canvas canvas){
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		
		int op = 0;
		if(hasOuterBorder()){
			paint.setColor(outerBorderColor);
			paint.setStrokeWidth(outerBorderWidth);
			// The stroke is centred on the oval's edge, so insetting by half the width keeps the
			// outer border inside the view; e.g. width 4 gives op 2.
			op = outerBorderWidth / 2;
			canvas.drawArc(new RectF(op+0, op + 0, getWidth() - op, getHeight() - op), 0, 360f, false, paint);
		}
		if(hasInnerBorder()){
			paint.setColor(innerBorderColor);
			paint.setStrokeWidth(innerBorderWidth);
			//相邻两个圈之间的间距是 outerBorderWidth /2 + innerBorderWidth /2
			op = innerBorderWidth / 2 + op * 2;
			canvas.drawArc(new RectF(op+0, op + 0, getWidth() - op, getHeight() - op), 0, 360f, false, paint);
		}
	}
	
	private boolean hasOuterBorder(){
		return outerBorderWidth > 0 && outerBorderColor != -1;
	}
	
	private boolean hasInnerBorder(){
		return innerBorderWidth > 0 && innerBorderColor != -1;
	}

	@Override
	public Bitmap createMask() {
		int op = 0;
		// op sums the enabled border widths; e.g. outer 4 plus inner 2 insets the oval 6 px on
		// every side.
		if(hasOuterBorder() && outerBorderEnabled){
			op = outerBorderWidth;
		}
		if(hasInnerBorder() && innerBorderEnabled){
			op += innerBorderWidth;
		}
		int right = getWidth() - op;
		int bottom = getHeight() -op;
		// The mask covers the view at its current size, and BaseImageView keeps it until it is
		// null or recycled, so a resize does not rebuild it.
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		if(bitmap != null){
			Canvas canvas = new Canvas(bitmap);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(Color.BLACK);
			canvas.drawOval(new RectF(op,op,right,bottom), paint);
		}
		return bitmap;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawBorders(canvas);
	}
}
