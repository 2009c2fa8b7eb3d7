package com.teltebex.util.ui.activity;

import com.teltebex.util.CollectionUtils;
import com.teltebex.util.task.AsyncLoader;

import java.util.ArrayList;

/**
 * Loader callback that runs a list activity's load in the background and drives its loading view.
 * The loadMore flag decides between the first-load and refreshing displays.
 */
class ListLoadCallback extends AsyncLoader {

	final BaseListActivity activity;

	private String loadKey = null;

	private boolean loadMore = false;

	public ListLoadCallback(BaseListActivity activity, String loadKey, boolean loadMore) {
		this.activity = activity;

		this.loadKey = loadKey;
		// Passed on to loadData and parseResult.
		this.loadMore = loadMore;
	}

	@Override
	public Object onBackground(int code, Object... args) {
		return activity.loadData(code, loadKey, this.loadMore);
	}

	@Override
	public void onStart(int code) {
		if (!loadMore) {
			activity.loadingView.showLoading();
		} else {
			activity.loadingView.showRefreshing();
		}
		activity.onLoadStart();
	}

	@Override
	public void onSuccess(int code, Object result) {
		ArrayList list = CollectionUtils.nonNullList(activity.parseResult(code, result, this.loadMore));

		// An empty parsed list switches the activity to its empty view.
		activity.showEmptyView(list.size() == 0);
		activity.refreshView.onRefreshComplete();
		// Clearing loadTask on success and on cancel tells the activity that no load is running.
		activity.loadTask = null;
	}

	@Override
	public void onCancel(int code) {
		activity.loadTask = null;

	}

	@Override
	public void onProgress(int code, Object... params) {
		super.onProgress(code, params);
	}
}
