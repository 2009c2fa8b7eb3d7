/*
 * Opens the all-brands screen and waits for its letter-grouped list. It then touches the quick
 * search bar at heights computed from each letter's slot and checks which row the list selects.
 * Last, it taps a brand row and checks that the brand screen opens with that brand's id.
 */
package com.teltebex.module.category.ui;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.chunlaizhuang.store.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AllBrandActivityTest extends CatalogueTestBase {

	/**
	 * The bar's letters from top to bottom; touch finds a letter's slot by its index here, so '#'
	 * is slot 0 and 'Z' is slot 26 of 27.
	 */
	private static final String LETTERS = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	@Test
	public void lettersListTheBrandsTheBarJumpsAndARowOpensItsBrand() throws Exception {
		AllBrandActivity page = Robolectric.buildActivity(AllBrandActivity.class).setup().get();
		ListView list = page.findViewById(R.id.allbrand_list);
		// Six letter rows are expected, and the fifth of them (index 4) is the S row.
		waitUntil(() -> list.getAdapter().getCount() == 6); // A B H L S Y, one brand each
		View forest = list.getAdapter().getView(4, null, list);
		assertEquals("S", text(forest, R.id.allbransitem_title));
		assertEquals("森林小屋", text(forest, R.id.allbransitem_name));

		View bar = page.findViewById(R.id.quick_search_bar);
		// Draws the bar once into an off-screen bitmap of its own size before any touch reaches
		// it.
		bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)));
		touch(bar, 'S');
		assertEquals(4, list.getSelectedItemPosition());
		touch(bar, 'C'); // no brand under C: the list stays
		assertEquals(4, list.getSelectedItemPosition());
		touch(bar, '#');
		assertEquals(0, list.getSelectedItemPosition());

		forest.performClick();
		assertEquals("5", opened(page, BrandActivity.class, "KEY_BRANDID"));
	}

	/** A finger put down on the letter and lifted. */
	private static void touch(View bar, char letter) throws Exception {
		// Splits the height inside the padding, less 6, into 27 equal slots. With 270 usable
		// pixels each slot is 10, and 'S' (index 19) gets y = top padding + 195, the middle of its
		// slot.
		float slot = (bar.getHeight() - bar.getPaddingTop() - bar.getPaddingBottom() - 6f) / LETTERS.length();
		float y = bar.getPaddingTop() + slot * (LETTERS.indexOf(letter) + 0.5f);
		long time = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 10, y, 0));
		// Lets the selection the touch causes run on the main looper before the caller checks it.
		settle(50);
	}
}
