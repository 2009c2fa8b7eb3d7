package com.teltebex.util.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chunlaizhuang.store.R;
import com.teltebex.util.DimenUtils;

/**
 * A refreshable view with a header above and a footer below. Dragging down while the view is at
 * its start, or up while it is at its end, pulls the header or footer into sight as the mode
 * allows; let go far enough and it stays, spinning, and the listeners are told, until
 * onRefreshComplete. Views declared inside it in XML go into the refreshable view.
 */
public abstract class PullToRefreshBase<V extends View> extends LinearLayout {

	/** The header follows the finger at half its speed. */
	private static final float FRICTION = 2.0f;

	/** Height of a header or footer while refreshing, and the pull needed to start one. */
	private static final int HEADER_HEIGHT_DIP = 56;

	private V refreshableView = null;

	private View headerView = null;

	private View footerView = null;

	private PullMode mode = PullMode.PULL_FROM_START;

	private OnRefreshListener<V> refreshListener = null;

	private OnRefreshListener2<V> refreshListener2 = null;

	private boolean refreshing = false;

	private boolean dragging = false;

	private boolean pullingStart = false;

	private float downX = 0;

	private float downY = 0;

	private int pullDistance = 0;

	private int touchSlop = 0;

	private int headerHeight = 0;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		headerHeight = DimenUtils.dpToPx(context, HEADER_HEIGHT_DIP);

		LayoutInflater inflater = LayoutInflater.from(context);
		headerView = inflater.inflate(R.layout.fw_pull_header, this, false);
		footerView = inflater.inflate(R.layout.fw_pull_header, this, false);
		refreshableView = createRefreshableView(context, attrs);
		// The wrapper lets an empty view stand next to the refreshable view.
		FrameLayout wrapper = new FrameLayout(context);
		wrapper.addView(refreshableView, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		super.addView(headerView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		super.addView(wrapper, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		super.addView(footerView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		reset();
	}

	protected abstract V createRefreshableView(Context context, AttributeSet attrs);

	/** Whether the refreshable view shows its very start, so a drag down may pull. */
	protected abstract boolean isReadyForPullStart();

	/** Whether the refreshable view shows its very end, so a drag up may pull. */
	protected abstract boolean isReadyForPullEnd();

	public final V getRefreshableView() {
		return refreshableView;
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		((ViewGroup) refreshableView).addView(child, index, params);
	}

	public void setMode(PullMode mode) {
		this.mode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener<V> listener) {
		refreshListener = listener;
	}

	public void setOnRefreshListener(OnRefreshListener2<V> listener) {
		refreshListener2 = listener;
	}

	/**
	 * Ends a refresh or load-more: the header and footer go away and pulling is possible again.
	 */
	public void onRefreshComplete() {
		refreshing = false;
		reset();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (refreshing || PullMode.DISABLED == mode) {
			return false;
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				checkDragStart(ev);
				break;
			default:
				dragging = false;
				break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (refreshing || PullMode.DISABLED == mode) {
			return false;
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// Reached only when no child took the touch, e.g. on an empty list.
				downX = ev.getX();
				downY = ev.getY();
				dragging = false;
				return true;
			case MotionEvent.ACTION_MOVE:
				checkDragStart(ev);
				if (dragging) {
					pullTo(ev.getY());
				}
				return dragging;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (dragging) {
					dragging = false;
					release();
					return true;
				}
				return false;
			default:
				return dragging;
		}
	}

	/**
	 * A drag mostly up or down, past the touch slop, starts a pull at the end it moves away from,
	 * if the mode allows that end and the view shows it.
	 */
	private void checkDragStart(MotionEvent ev) {
		if (dragging) {
			return;
		}
		float dy = ev.getY() - downY;
		if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(ev.getX() - downX)) {
			if (dy > 0 && mode.allowsStart() && isReadyForPullStart()) {
				dragging = true;
				pullingStart = true;
			} else if (dy < 0 && mode.allowsEnd() && isReadyForPullEnd()) {
				dragging = true;
				pullingStart = false;
			}
		}
	}

	private void pullTo(float y) {
		pullDistance = (int) (Math.max(0, pullingStart ? y - downY : downY - y) / FRICTION);
		View pulled = pullingStart ? headerView : footerView;
		int label = pullingStart ? R.string.fw_pull_label_refresh : R.string.fw_pull_label_more;
		if (pullDistance >= headerHeight) {
			label = pullingStart ? R.string.fw_pull_release_refresh : R.string.fw_pull_release_more;
		}
		((TextView) pulled.findViewById(R.id.fw_pull_text)).setText(label);
		pulled.findViewById(R.id.fw_pull_progress).setVisibility(View.GONE);
		setHeight(pulled, pullDistance);
	}

	/**
	 * Let go past the header's height: refresh (or load more) starts; short of it, nothing.
	 */
	private void release() {
		if (pullDistance < headerHeight) {
			reset();
			return;
		}
		refreshing = true;
		View pulled = pullingStart ? headerView : footerView;
		((TextView) pulled.findViewById(R.id.fw_pull_text)).setText(
				pullingStart ? R.string.fw_pull_refreshing : R.string.fw_pull_loading);
		pulled.findViewById(R.id.fw_pull_progress).setVisibility(View.VISIBLE);
		setHeight(pulled, headerHeight);
		if (pullingStart) {
			if (refreshListener2 != null) {
				refreshListener2.onPullDownToRefresh(this);
			}
		} else if (refreshListener2 != null) {
			refreshListener2.onPullUpToRefresh(this);
		}
		if (refreshListener != null) {
			refreshListener.onRefresh(this);
		}
	}

	private void reset() {
		pullDistance = 0;
		setHeight(headerView, 0);
		setHeight(footerView, 0);
	}

	private void setHeight(View view, int height) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.height = height;
		view.setLayoutParams(params);
	}
}
