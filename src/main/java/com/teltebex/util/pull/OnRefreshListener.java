package com.teltebex.util.pull;

import android.view.View;

/**
 * Told of a pull at either end.
 */
public interface OnRefreshListener<V extends View> {

	void onRefresh(PullToRefreshBase<V> refreshView);
}
