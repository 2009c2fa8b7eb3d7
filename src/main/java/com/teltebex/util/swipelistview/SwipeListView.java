package com.teltebex.util.swipelistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose rows open sideways to reveal what lies behind them, e.g. a delete button. A
 * row that swipes is a ViewGroup whose last child is the front view, drawn over the earlier
 * children (the back view); the front view slides, the back view stays. One row is open at a
 * time; a tap elsewhere on the list, another swipe or a change of the data closes it. Inside a
 * ScrollView the list is as tall as all its rows.
 */
public class SwipeListView extends ListView {

	public static final int SWIPE_MODE_NONE = 0;
	public static final int SWIPE_MODE_LEFT = 3;

	/** The swipe reveals the back view. */
	public static final int SWIPE_ACTION_REVEAL = 0;

	private int swipeMode = SWIPE_MODE_NONE;

	private int swipeActionLeft = SWIPE_ACTION_REVEAL;

	/** How much of the front view stays in sight at the left when a row is open. */
	private float offsetLeft = 0;

	private int touchSlop = 0;

	private float downX = 0;

	private float downY = 0;

	private View touchedFront = null;

	private View openFront = null;

	private boolean swiping = false;

	/** The touch going on only closed the open row, and goes no further. */
	private boolean closingTouch = false;

	private DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			closeOpenRow();
		}

		@Override
		public void onInvalidated() {
			closeOpenRow();
		}
	};

	public SwipeListView(Context context) {
		this(context, null);
	}

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * @param swipeMode SWIPE_MODE_LEFT lets rows open to the left; other modes keep rows shut
	 */
	public void setSwipeMode(int swipeMode) {
		this.swipeMode = swipeMode;
	}

	public void setSwipeActionLeft(int swipeActionLeft) {
		this.swipeActionLeft = swipeActionLeft;
	}

	public void setOffsetLeft(float offsetLeft) {
		this.offsetLeft = offsetLeft;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (getAdapter() != null) {
			getAdapter().unregisterDataSetObserver(observer);
		}
		super.setAdapter(adapter);
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	private boolean canSwipeLeft() {
		return SWIPE_MODE_LEFT == swipeMode && SWIPE_ACTION_REVEAL == swipeActionLeft;
	}

	/** How far an open row's front view has moved to the left. */
	private float openDistance() {
		return Math.max(0, getWidth() - offsetLeft);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				swiping = false;
				closingTouch = false;
				touchedFront = frontViewAt((int) ev.getX(), (int) ev.getY());
				if (openFront != null && openFront != touchedFront) {
					// A touch outside the open row only closes it.
					closeOpenRow();
					closingTouch = true;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				float dx = ev.getX() - downX;
				if (!swiping && touchedFront != null && canSwipeLeft()
						&& Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)
						&& (dx < 0 || touchedFront == openFront)) {
					swiping = true;
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				break;
			default:
				break;
		}
		return swiping || closingTouch || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (closingTouch) {
			return true;
		}
		if (!swiping) {
			return super.onTouchEvent(ev);
		}
		float start = touchedFront == openFront ? -openDistance() : 0;
		float x = Math.max(-openDistance(), Math.min(0, start + ev.getX() - downX));
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				touchedFront.setTranslationX(x);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				swiping = false;
				if (-x > openDistance() / 2) {
					if (openFront != null && openFront != touchedFront) {
						closeOpenRow();
					}
					touchedFront.animate().translationX(-openDistance());
					openFront = touchedFront;
				} else {
					touchedFront.animate().translationX(0);
					if (openFront == touchedFront) {
						openFront = null;
					}
				}
				break;
			default:
				break;
		}
		return true;
	}

	private void closeOpenRow() {
		if (openFront != null) {
			openFront.animate().translationX(0);
			openFront = null;
		}
	}

	/**
	 * The front view of the row under the point, or null where no row can swipe.
	 */
	private View frontViewAt(int x, int y) {
		int position = pointToPosition(x, y);
		if (position == INVALID_POSITION) {
			return null;
		}
		View row = getChildAt(position - getFirstVisiblePosition());
		if (row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 1) {
			ViewGroup group = (ViewGroup) row;
			return group.getChildAt(group.getChildCount() - 1);
		}
		return null;
	}
}
