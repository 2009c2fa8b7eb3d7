package com.teltebex.util.pull;

import android.view.View;

/**
 * Told which end was pulled: down at the start to refresh, up at the end to load more.
 */
public interface OnRefreshListener2<V extends View> {

	void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

	void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
}
