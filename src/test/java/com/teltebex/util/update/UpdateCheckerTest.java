/*
 * Checks UpdateChecker as started from a minimal activity's onCreate, with the test server told
 * which version to offer through its update route. check builds that activity, lets time pass and
 * returns the latest alert dialog, or null when none was shown. Version 1 brings no dialog and
 * version 2 does, so the installed version is at least 1 and below 2. The refresh flag decides
 * whether putting the update off closes the activity.
 */
package com.teltebex.util.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.chunlaizhuang.store.R;
import com.teltebex.ShopTestBase;
import com.teltebex.util.ui.activity.BaseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateCheckerTest extends ShopTestBase {

	/** Starts the check as the home frame does at the end of onCreate. */
	public static class Frame extends BaseActivity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			new UpdateChecker(this).startUpdateTask();
		}
	}

	/** Sets the version the stand-in server offers (its test-only route). */
	private static void serve(int versionCode, int refresh) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + "_test/update").openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			// versionName is built as 1. followed by the code, so serve(2, 0) offers 1.2 and the
			// dialog shows v1.2.
			out.write(("{\"version_code\":" + versionCode + ",\"versionName\":\"1." + versionCode + "\",\"refresh\":" + refresh
					+ ",\"downloadurl\":\"" + server.getBaseUrl() + "shop.apk\"}").getBytes("UTF-8"));
		}
		// The route must accept the new version before the checker asks for it.
		assertEquals(200, c.getResponseCode());
	}

	private static AlertDialog check() throws Exception {
		Robolectric.buildActivity(Frame.class).setup();
		settle(300);
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	@Test
	public void newerVersionOffersTheUpdateAndQueuesTheDownload() throws Exception {
		serve(1, 0);
		// Version 1 is not newer than the installed app, so no dialog appears.
		assertNull(check());

		serve(2, 0);
		AlertDialog dialog = check();
		Context app = dialog.getContext();
		assertEquals(app.getString(R.string.splash_update_msg, "v1.2"), shadowOf(dialog).getMessage().toString());
		// Here the negative button starts the update; it queues one download of the served apk
		// URL.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		settle(20);
		ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
		assertEquals(1, downloads.getRequestCount());
		assertEquals(server.getBaseUrl() + "shop.apk", shadowOf(downloads.getRequest(0)).getUri().toString());
	}

	@Test
	public void forcedUpdateClosesTheAppWhenPutOff() throws Exception {
		serve(2, 1);
		Frame frame = Robolectric.buildActivity(Frame.class).setup().get();
		settle(300);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertFalse(frame.isFinishing());
		// With refresh 1, the positive button puts the update off and the activity finishes.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle(20);
		assertTrue(frame.isFinishing());
	}
}
