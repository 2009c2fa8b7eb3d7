/*
 * Runnable that clears the activity's stored search history and empties the shown history list
 * when run.
 */
package com.teltebex.module.main.ui;

class SearchClearRunnable implements Runnable {
	final SearchActivity activity;

	SearchClearRunnable(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.clearHistory();
	}
}
