/*
 * Starts tasks on a BaseActivity subclass whose onSuccess records each finished task code and
 * clears currentTask, then pumps the main looper until the expected number of results has arrived.
 * While a task runs, a start with the wait dialog is refused with the net_wait_tip toast, whereas
 * a start without it still goes ahead.
 */
package com.teltebex.util.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.chunlaizhuang.store.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * BaseActivity.startTask: while a task runs, a start with the wait dialog is refused; a silent start still runs.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTaskTest {

	public static class TaskActivity extends BaseActivity {
		final List<Integer> finished = new ArrayList<Integer>();

		@Override
		public void onSuccess(int code, Object result) {
			finished.add(code);
			// Clearing the running task here is what lets the later start with the wait dialog be
			// accepted.
			currentTask = null;
		}
	}

	@Test
	public void oneWaitDialogTaskAtATime() throws Exception {
		TaskActivity activity = Robolectric.buildActivity(TaskActivity.class).setup().get();

		assertTrue(activity.startTask(1, true));
		assertFalse(activity.startTask(2, true));
		assertEquals(activity.getString(R.string.net_wait_tip), ShadowToast.getTextOfLatestToast());
		assertTrue(activity.startTask(3, false));

		finish(activity, 2);
		// Task 2 was refused, so only 1 and 3 finished.
		assertEquals(Arrays.asList(1, 3), activity.finished);
		assertTrue(activity.startTask(4, true));
		finish(activity, 3); // inside this test, not in the next one's main looper
	}

	private static void finish(TaskActivity activity, int tasks) throws InterruptedException {
		// Gives up after five seconds; a timeout then shows as a failed assertion on finished.
		long end = System.currentTimeMillis() + 5000;
		while (activity.finished.size() < tasks && System.currentTimeMillis() < end) {
			Thread.sleep(10);
			// Runs whatever has been posted to the main looper, so results posted there reach
			// onSuccess while the test thread waits.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
