/*
 * Hands a URL to the system DownloadManager, which downloads it outside the app's process.
 */
package com.teltebex.util;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

/**
 * 系统下载
 */
public class DownloadUtils {

	/**
	 * Queues the download with a notification; returns the DownloadManager id.
	 */
	public static long enqueueDownload(Context context, String url, String title, String desc) {
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setTitle(title);
		request.setDescription(desc);
		// The notification shows while the download runs and stays after it completes.
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		// The returned id is what DownloadManager needs to query or remove this download later.
		return manager.enqueue(request);
	}
}
