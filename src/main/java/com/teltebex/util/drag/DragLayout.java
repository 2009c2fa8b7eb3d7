package com.teltebex.util.drag;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Two full-height pages, one under the other: its first child (the header) and its second (the
 * footer). Dragging up at the header's end pulls the footer in; dragging down at the footer's top
 * pulls the header back. Let go past a fifth of the height and the other page slides into place,
 * otherwise the page in sight slides back.
 */
public class DragLayout extends ViewGroup {

	/** The header page is in sight. */
	public static final int STATE_HEADER = 11;

	/** The footer page is in sight. */
	public static final int STATE_FOOTER = 12;

	private DragCallback callback = null;

	private DragListener listener = null;

	private int state = STATE_HEADER;

	/** How far the pages are moved up: 0 shows the header, the height shows the footer. */
	private int offset = 0;

	private boolean dragging = false;

	private float downX = 0;

	private float downY = 0;

	private int touchSlop = 0;

	public DragLayout(Context context) {
		this(context, null);
	}

	public DragLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnPullListener(DragCallback callback) {
		this.callback = callback;
	}

	public void setOnContentChangeListener(DragListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int childWidth = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int childHeight = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childWidth, childHeight);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int height = b - t;
		if (!dragging) {
			offset = STATE_FOOTER == state ? height : 0;
		}
		for (int i = 0; i < getChildCount() && i < 2; i++) {
			int top = i * height - offset;
			getChildAt(i).layout(0, top, r - l, top + height);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				float dy = ev.getY() - downY;
				if (!dragging && callback != null && Math.abs(dy) > touchSlop
						&& Math.abs(dy) > Math.abs(ev.getX() - downX)) {
					dragging = STATE_HEADER == state ? dy < 0 && callback.canPullUp(ev)
							: dy > 0 && callback.canPullDown(ev);
					downY = ev.getY();
				}
				break;
			default:
				break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!dragging) {
			return MotionEvent.ACTION_DOWN == ev.getActionMasked() || onInterceptTouchEvent(ev);
		}
		int height = getHeight();
		int start = STATE_FOOTER == state ? height : 0;
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				offset = (int) Math.max(0, Math.min(height, start - (ev.getY() - downY)));
				layoutPages();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (Math.abs(offset - start) > height / 5) {
					state = STATE_FOOTER == state ? STATE_HEADER : STATE_FOOTER;
					if (listener != null) {
						listener.onPullStateChanged(state);
					}
				}
				slideTo(STATE_FOOTER == state ? height : 0);
				break;
			default:
				break;
		}
		return true;
	}

	private void layoutPages() {
		int height = getHeight();
		for (int i = 0; i < getChildCount() && i < 2; i++) {
			View child = getChildAt(i);
			child.offsetTopAndBottom(i * height - offset - child.getTop());
		}
	}

	/**
	 * Slides the pages to the offset; at the end the drag is over.
	 */
	private void slideTo(int target) {
		ValueAnimator animator = ValueAnimator.ofInt(offset, target);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				offset = (Integer) animation.getAnimatedValue();
				layoutPages();
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				dragging = false;
				requestLayout();
				if (listener != null) {
					listener.onDragFinished();
				}
			}
		});
		animator.start();
	}
}
