/*
 * An AdapterView that makes a view for every adapter item at once and lays them out side by side,
 * shifted left by offset, handing each position's previous view back to the adapter. The data
 * observer rebuilds all views on any change. A GestureDetector turns drags into changes of offset,
 * which onLayout clamps and applies, and turns taps into performItemClick for the view under the
 * finger. onInterceptTouchEvent takes the gesture from children once the finger moves sideways
 * past the touch slop.
 */
package com.teltebex.util.listview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * A row of the adapter's views side by side, scrolled sideways by dragging. A tap on a view that
 * does not take the click itself goes to the item click listener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter adapter = null;

	/**
	 * Children in adapter order; index i is item i.
	 */
	private ArrayList<View> itemViews = new ArrayList<View>();

	/** How far the row is scrolled, in pixels from its start. */
	private int offset = 0;

	private float downX = 0;

	private boolean dragging = false;

	private int touchSlop = 0;

	private GestureDetector gestureDetector = null;

	/**
	 * Both a change and an invalidation rebuild every view.
	 */
	private DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fillViews();
		}

		@Override
		public void onInvalidated() {
			fillViews();
		}
	};

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true lets onTouchEvent claim the down event, so this view gets the
				// rest of the gesture.
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				// dx is the last position minus the current one, positive when dragging left, so
				// adding it to offset moves the content with the finger.
				scrollRowBy((int) dx);
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				performTapAt(e.getX(), e.getY());
				return true;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Detach from the old adapter so its changes no longer rebuild this view.
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		// A new adapter starts at the row's start.
		offset = 0;
		fillViews();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	/**
	 * Scrolls the row so that the item at the position comes first.
	 */
	@Override
	public void setSelection(int position) {
		if (position >= 0 && position < itemViews.size()) {
			offset = 0;
			scrollRowBy(itemViews.get(position).getLeft());
		}
	}

	/**
	 * One view per item; the view shown before at the same position is handed back for reuse.
	 */
	private void fillViews() {
		ArrayList<View> oldViews = new ArrayList<View>(itemViews);
		itemViews.clear();
		// Children are removed and re-added in layout mode, with one requestLayout at the end
		// instead of one per view.
		removeAllViewsInLayout();
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			// The view previously at index i is offered as the convert view.
			View view = adapter.getView(i, i < oldViews.size() ? oldViews.get(i) : null, this);
			LayoutParams params = view.getLayoutParams();
			if (params == null) {
				// Views without params get wrap width and full height.
				params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			}
			addViewInLayout(view, -1, params, true);
			itemViews.add(view);
		}
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Children are measured unbounded in width and at most the row's height, or unbounded when
		// the row's height is.
		int childHeightSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
				? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
				: MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST);
		int maxHeight = 0;
		for (View view : itemViews) {
			view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
			maxHeight = Math.max(maxHeight, view.getMeasuredHeight());
		}
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			// Unless the height is fixed, the row is as tall as its tallest item plus vertical
			// padding, e.g. items 40 and 60 with padding 8 and 8 give 76.
			setMeasuredDimension(getMeasuredWidth(), maxHeight + getPaddingTop() + getPaddingBottom());
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Clamped again because items or width may have changed since the last scroll.
		offset = Math.max(0, Math.min(offset, maxOffset()));
		int x = getPaddingLeft() - offset;
		for (View view : itemViews) {
			view.layout(x, getPaddingTop(), x + view.getMeasuredWidth(),
					getPaddingTop() + view.getMeasuredHeight());
			x += view.getMeasuredWidth();
		}
	}

	private int contentWidth() {
		int width = 0;
		for (View view : itemViews) {
			width += view.getMeasuredWidth();
		}
		return width;
	}

	private int maxOffset() {
		// Content width minus the inner width, never negative: 900 of content in a 400 inner width
		// allows offsets 0 to 500.
		return Math.max(0, contentWidth() - (getWidth() - getPaddingLeft() - getPaddingRight()));
	}

	private void scrollRowBy(int dx) {
		offset = Math.max(0, Math.min(offset + dx, maxOffset()));
		// Only requests a layout; onLayout moves the views.
		requestLayout();
	}

	private void performTapAt(float x, float y) {
		for (int i = 0; i < itemViews.size(); i++) {
			View view = itemViews.get(i);
			// Hit test against the laid-out bounds in this view's coordinates; the first view hit
			// gets the click.
			if (x >= view.getLeft() && x < view.getRight() && y >= view.getTop() && y < view.getBottom()) {
				performItemClick(view, i, adapter.getItemId(i));
				return;
			}
		}
	}

	/**
	 * A sideways drag is taken from the item views, so items that take clicks still scroll the
	 * row.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				dragging = false;
				// The detector must see the down here, since after an intercept onTouchEvent gets
				// only the later events.
				gestureDetector.onTouchEvent(ev);
				break;
			case MotionEvent.ACTION_MOVE:
				if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
					dragging = true;
					// Keeps parents from taking the sideways drag from this row.
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				break;
			default:
				// Any other action, such as up or cancel, ends the drag.
				dragging = false;
				break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Both scrolling and taps come through the detector.
		return gestureDetector.onTouchEvent(ev);
	}
}
