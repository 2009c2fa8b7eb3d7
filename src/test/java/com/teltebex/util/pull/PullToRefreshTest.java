/*
 * Drives a PullToRefreshListView and a PullToRefreshScrollView with vertical strokes and records
 * which listener methods fire. A stroke from 100 to 700 pulls down from the start, and one from
 * 700 to 100 pulls up from the end. While a refresh runs, further pulls start nothing until
 * onRefreshComplete. That is why pullBothWays ends each pull with it, which lets one list view be
 * reused across modes.
 */
package com.teltebex.util.pull;

import static com.teltebex.Screen.stroke;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Which pulls start a refresh or a load-more under each mode, and that one runs until
 * onRefreshComplete.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PullToRefreshTest {

	private final List<String> calls = new ArrayList<String>();

	private PullToRefreshListView listView;

	@Before
	public void setUp() {
		listView = new PullToRefreshListView(RuntimeEnvironment.getApplication());
		listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				calls.add("down");
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				calls.add("up");
			}
		});
		// Gives the view a 480 by 800 size and position so that the strokes land inside it.
		layout(listView);
	}

	@Test
	public void eachModeAllowsItsEnds() {
		assertEquals(Arrays.asList("down", "up"), pullBothWays(PullMode.BOTH));
		assertEquals(Arrays.asList("down"), pullBothWays(PullMode.PULL_FROM_START));
		assertEquals(Arrays.asList("up"), pullBothWays(PullMode.PULL_FROM_END));
		// DISABLED starts neither, so the list stays empty.
		assertEquals(Arrays.asList(), pullBothWays(PullMode.DISABLED));
	}

	@Test
	public void aRefreshRunsUntilComplete() {
		listView.setMode(PullMode.BOTH);
		stroke(listView, 100, 700);
		// This second pull down and the pull up after it come while the first refresh is still
		// running, so neither reaches the listener.
		stroke(listView, 100, 700);
		stroke(listView, 700, 100);
		assertEquals(Arrays.asList("down"), calls);

		listView.onRefreshComplete();
		stroke(listView, 700, 100);
		assertEquals(Arrays.asList("down", "up"), calls);
	}

	@Test
	public void aShortPullDoesNothing() {
		// A 60-pixel pull, from 100 to 160, is too short to start anything.
		stroke(listView, 100, 160);
		assertEquals(Arrays.asList(), calls);
	}

	@Test
	public void scrollViewTellsOnRefresh() {
		Context context = RuntimeEnvironment.getApplication();
		PullToRefreshScrollView scrollView = new PullToRefreshScrollView(context);
		scrollView.addView(new View(context));
		// The single-method listener is told of a pull from the start.
		scrollView.setOnRefreshListener(new OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				calls.add("refresh");
			}
		});
		layout(scrollView);
		stroke(scrollView, 100, 700);
		// The child added before layout sits in the inner ScrollView, which still has just that
		// one child after the pull.
		assertEquals(1, scrollView.getRefreshableView().getChildCount());
		assertEquals(Arrays.asList("refresh"), calls);
	}

	/** Pulls down, ends the refresh, pulls up, ends it; returns what the listener was told. */
	private List<String> pullBothWays(PullMode mode) {
		calls.clear();
		listView.setMode(mode);
		stroke(listView, 100, 700);
		listView.onRefreshComplete();
		stroke(listView, 700, 100);
		listView.onRefreshComplete();
		// Copied so the caller keeps the result after the next call clears calls.
		return new ArrayList<String>(calls);
	}

	private static void layout(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 800);
	}
}
