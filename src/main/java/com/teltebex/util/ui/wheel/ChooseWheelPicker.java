package com.teltebex.util.ui.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.teltebex.util.DimenUtils;

import java.util.ArrayList;

/**
 * A wheel of item labels; the one in the middle is chosen. Dragging turns the wheel and a tap on
 * a row above or below the middle turns it to that row. When the choice changes, the next-level
 * picker gets the chosen item's next level, from its first item on.
 */
public class ChooseWheelPicker extends View {

	/** Rows in sight: the chosen one in the middle and two on each side. */
	private static final int VISIBLE_ROWS = 5;

	private ArrayList<AreaItem> items = null;

	private int currentItem = -1;

	private ChooseWheelPicker nextPicker = null;

	/** How far the wheel is turned past the current item, in pixels; down is positive. */
	private float offset = 0;

	private float lastY = 0;

	private float downY = 0;

	/** The item chosen when the touch began. */
	private int downItem = -1;

	private int rowHeight = 0;

	private Paint paint = null;

	public ChooseWheelPicker(Context context) {
		this(context, null);
	}

	public ChooseWheelPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		rowHeight = DimenUtils.dpToPx(context, 40);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
				getResources().getDisplayMetrics()));
	}

	/**
	 * Shows the items with the first one chosen (none when there are no items).
	 */
	public void setItems(ArrayList<AreaItem> items) {
		this.items = items;
		offset = 0;
		select(items == null || items.isEmpty() ? -1 : 0);
	}

	public void setNextLevelPicker(ChooseWheelPicker nextPicker) {
		this.nextPicker = nextPicker;
	}

	/**
	 * @return the index of the chosen item, below 0 when there is none
	 */
	public int getCurrentItem() {
		return currentItem;
	}

	private int itemCount() {
		return items == null ? 0 : items.size();
	}

	private void select(int index) {
		currentItem = index;
		if (nextPicker != null) {
			nextPicker.setItems(index < 0 ? null : items.get(index).getNextLevel());
		}
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(rowHeight * VISIBLE_ROWS, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float middle = getHeight() / 2f;
		Paint.FontMetrics metrics = paint.getFontMetrics();
		float baseline = -(metrics.ascent + metrics.descent) / 2;
		for (int i = 0; i < itemCount(); i++) {
			float y = middle + (i - currentItem) * rowHeight + offset;
			if (y < -rowHeight || y > getHeight() + rowHeight) {
				continue;
			}
			paint.setColor(i == currentItem ? Color.BLACK : Color.GRAY);
			canvas.drawText(items.get(i).getWheelItemLabel(), getWidth() / 2f, y + baseline, paint);
		}
		paint.setColor(Color.LTGRAY);
		canvas.drawLine(0, middle - rowHeight / 2f, getWidth(), middle - rowHeight / 2f, paint);
		canvas.drawLine(0, middle + rowHeight / 2f, getWidth(), middle + rowHeight / 2f, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (itemCount() == 0) {
			return false;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = lastY = event.getY();
				downItem = currentItem;
				if (getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				return true;
			case MotionEvent.ACTION_MOVE:
				offset += event.getY() - lastY;
				lastY = event.getY();
				// The wheel stops at its first and last items.
				int turned = Math.round(-offset / rowHeight);
				int target = Math.max(0, Math.min(itemCount() - 1, currentItem + turned));
				offset += (target - currentItem) * rowHeight;
				offset = Math.max(-rowHeight / 2f, Math.min(rowHeight / 2f, offset));
				currentItem = target;
				invalidate();
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				int chosen = currentItem;
				if (Math.abs(event.getY() - downY) < rowHeight / 4f) {
					// A tap: the row under it.
					chosen += Math.round((event.getY() - getHeight() / 2f) / rowHeight);
					chosen = Math.max(0, Math.min(itemCount() - 1, chosen));
				}
				offset = 0;
				if (chosen != downItem) {
					select(chosen);
				} else {
					currentItem = chosen;
					invalidate();
				}
				return true;
			default:
				return false;
		}
	}
}
