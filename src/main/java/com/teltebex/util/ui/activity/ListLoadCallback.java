package com.teltebex.util.ui.activity;

import com.teltebex.util.CollectionUtils;
import com.teltebex.util.task.AsyncLoader;

import java.util.ArrayList;

/**
 * Loader callback that runs a list activity's load in the background and drives its loading view.
 * The refresh flag decides between the first-load and refreshing displays.
 */
class ListLoadCallback extends AsyncLoader {

	final BaseListActivity activity;

	private String loadKey = null;

	private boolean refresh = false;

	public ListLoadCallback(BaseListActivity inRootActivity, String loadKey, boolean isCache) {
		activity = inRootActivity;

		this.loadKey = loadKey;
		// The isCache argument is kept as the refresh flag that is passed to loadData and
		// parseResult.
		this.refresh = isCache;
	}

	@Override
	public Object onBackground(int loaderKey, Object... ids) {
		return activity.loadData(loaderKey, loadKey, this.refresh);
	}

	@Override
	public void onStart(int loaderKey) {
		if (!refresh) {
			activity.loadingView.showLoading();
		} else {
			activity.loadingView.showRefreshing();
		}
		activity.onLoadStart();
	}

	@Override
	public void onSuccess(int loaderKey, Object resObj) {
		ArrayList list = (ArrayList) CollectionUtils.nonNullList(activity.parseResult(loaderKey, resObj, this.refresh));

		// An empty parsed list switches the activity to its empty view.
		activity.showEmptyView(list.size() == 0);
		activity.refreshView.onRefreshComplete();
		// Clearing loadTask on success and on cancel tells the activity that no load is running.
		activity.loadTask = null;
	}

	@Override
	public void onCancel(int loaderKey) {
		activity.loadTask = null;

	}

	@Override
	public void onProgress(int loaderKey, Object... params) {
		super.onProgress(loaderKey, params);
	}
}
