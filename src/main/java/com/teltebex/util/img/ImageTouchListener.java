/*
 * Pinch-zoom and drag for an ImageView, kept in scale and translate fields that applyMatrix turns
 * into the view's image matrix after every change. One-finger moves shift the translation by the
 * finger's step since the last event; two-finger moves scale by the ratio of finger spans around
 * their midpoint. applyMatrix clamps the translation each time, so the image stays centred or
 * covering its container. A gesture that never passes the touch slop and never has a second finger
 * counts as a tap.
 */
package com.teltebex.util.img;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * Pinch to zoom (from 1 to 4 times) and drag a matrix-scaled image inside its container; a tap
 * tells the holder. The image starts centred.
 */
public class ImageTouchListener implements View.OnTouchListener {

	private static final float MAX_SCALE = 4f;

	private ImageView imageView = null;

	private BigPhotoHolder holder = null;

	private int bitmapWidth = 0;

	private int bitmapHeight = 0;

	private int containerWidth = 0;

	private int containerHeight = 0;

	/**
	 * One matrix is rebuilt from scale and translation on each change and set again on the view.
	 */
	private Matrix matrix = new Matrix();

	private float scale = 1f;

	private float translateX = 0;

	private float translateY = 0;

	/**
	 * Position of the dragging finger at the previous event; each move adds the step from here.
	 */
	private float lastX = 0;

	private float lastY = 0;

	/**
	 * Where the gesture started; used only to decide whether it became a drag.
	 */
	private float downX = 0;

	private float downY = 0;

	/**
	 * Distance between the first two fingers at the previous event; 0 until a pinch has been
	 * measured.
	 */
	private float lastSpan = 0;

	/**
	 * Set once the gesture is a drag or a pinch, so ACTION_UP does not treat it as a tap.
	 */
	private boolean moved = false;

	private int touchSlop = 0;

	public ImageTouchListener(Context context, ImageView imageView, int bitmapWidth,
			int bitmapHeight, int containerWidth, int containerHeight, BigPhotoHolder holder) {
		this.imageView = imageView;
		this.bitmapWidth = bitmapWidth;
		this.bitmapHeight = bitmapHeight;
		this.containerWidth = containerWidth;
		this.containerHeight = containerHeight;
		this.holder = holder;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// Centres the image at scale 1 before the first touch.
		applyMatrix();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = lastX = event.getX();
				downY = lastY = event.getY();
				moved = false;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				lastSpan = span(event);
				// A second finger makes the gesture a pinch, never a tap.
				moved = true;
				break;
			case MotionEvent.ACTION_POINTER_UP:
				// The finger left on screen goes on dragging from where it is.
				int left = event.getActionIndex() == 0 ? 1 : 0;
				lastX = event.getX(left);
				lastY = event.getY(left);
				break;
			case MotionEvent.ACTION_MOVE:
				if (event.getPointerCount() > 1) {
					float span = span(event);
					// Skip scaling until a previous span exists, rather than divide by zero.
					if (lastSpan > 0) {
						// The point between the fingers stays where it is.
						float newScale = Math.max(1f, Math.min(MAX_SCALE, scale * span / lastSpan));
						float focusX = (event.getX(0) + event.getX(1)) / 2;
						float focusY = (event.getY(0) + event.getY(1)) / 2;
						// With scale 1, translateX 0, focus 100 and new scale 2, translateX
						// becomes 100 - 100 * 2 = -100, so image point 100 still maps to 100 on
						// screen.
						translateX = focusX - (focusX - translateX) * newScale / scale;
						translateY = focusY - (focusY - translateY) * newScale / scale;
						scale = newScale;
					}
					lastSpan = span;
				} else {
					// Single finger: move the image by the step since the last event.
					translateX += event.getX() - lastX;
					translateY += event.getY() - lastY;
					lastX = event.getX();
					lastY = event.getY();
					if (Math.abs(event.getX() - downX) > touchSlop
							|| Math.abs(event.getY() - downY) > touchSlop) {
						moved = true;
					}
				}
				// Clamps the new translation and pushes the matrix to the view.
				applyMatrix();
				break;
			case MotionEvent.ACTION_UP:
				if (!moved && holder != null) {
					holder.notifyListener();
				}
				break;
			default:
				break;
		}
		// Consumes every event so the rest of the gesture keeps coming here.
		return true;
	}

	private float span(MotionEvent event) {
		float dx = event.getX(0) - event.getX(1);
		float dy = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	/**
	 * Centres the image on an axis where it is smaller than the container; elsewhere keeps its
	 * edges from coming inside the container's.
	 */
	private void applyMatrix() {
		float width = bitmapWidth * scale;
		float height = bitmapHeight * scale;
		translateX = clamp(translateX, width, containerWidth);
		translateY = clamp(translateY, height, containerHeight);
		matrix.setScale(scale, scale);
		matrix.postTranslate(translateX, translateY);
		imageView.setImageMatrix(matrix);
	}

	private float clamp(float translate, float size, int containerSize) {
		if (size <= containerSize) {
			// Smaller than the container: centred whatever the drag, e.g. 300 in 500 gives 100.
			return (containerSize - size) / 2;
		}
		// Larger: kept between containerSize - size and 0, e.g. 800 in 500 allows -300 to 0, so no
		// gap shows at either edge.
		return Math.max(containerSize - size, Math.min(0, translate));
	}
}
