package com.teltebex.module.category.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.chunlaizhuang.store.R;
import com.teltebex.ShopTestBase;
import com.teltebex.util.pull.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * What the catalogue screens show and how a person moves through them: the product names a grid
 * shows, a pull on a list, a tap on a text.
 */
public abstract class CatalogueTestBase extends ShopTestBase {

	/** The product names in the grid, row by row. */
	public static List<String> shown(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int row = 0; row < list.getAdapter().getCount(); row++) {
			ViewGroup cells = (ViewGroup) ((ViewGroup) list.getAdapter().getView(row, null, list)).getChildAt(1);
			for (int i = 0; i < cells.getChildCount(); i++) {
				if (cells.getChildAt(i).getVisibility() == View.VISIBLE) {
					names.add(text(cells.getChildAt(i), R.id.productitem_name));
				}
			}
		}
		return names;
	}

	/** The first cell of the grid, as a person taps it. */
	public static View firstCell(ListView list) {
		return ((ViewGroup) ((ViewGroup) ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(1)).getChildAt(0)).getChildAt(0);
	}

	/** A drag down at the list's top, or up at its end (the list scrolled there first). */
	public static void pull(PullToRefreshListView view, boolean down) throws Exception {
		ListView list = view.getRefreshableView();
		list.setSelection(down ? 0 : list.getAdapter().getCount() - 1);
		settle(100);
		drag(view, down ? 100 : 400, down ? 400 : 100);
	}

	/** A finger moved straight up or down over the view. */
	public static void drag(View view, float from, float to) {
		long time = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, from, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, 100, from + (to - from) * i / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 110, MotionEvent.ACTION_UP, 100, to, 0));
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The view that shows this text, at or under root. */
	public static View find(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View found = find(((ViewGroup) root).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Taps the text under root: the touch lands on the nearest view that takes clicks. */
	public static void tap(View root, String text) {
		View view = find(root, text);
		while (!view.hasOnClickListeners()) {
			view = (View) view.getParent();
		}
		view.performClick();
	}

	/** The screen the activity opened last, with the extra under key. */
	public static String opened(Activity activity, Class<?> screen, String key) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		org.junit.Assert.assertEquals(screen.getName(), intent.getComponent().getClassName());
		return key == null ? null : String.valueOf(intent.getExtras().get(key));
	}
}
