/*
 * Searches for the keyword the intent carries and pages through results with pulls. It flips the
 * price order with the title button and opens a product. Then it types a new keyword, sends Enter,
 * and checks that a later refresh searches the new keyword rather than the first.
 */
package com.teltebex.module.category.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.chunlaizhuang.store.R;
import com.teltebex.util.pull.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class SearchListActivityTest extends CatalogueTestBase {

	/**
	 * The first and last of the keyword's 11 results in the starting order.
	 */
	private static final String DEAREST = "悦厨 不粘炒锅 30cm", CHEAPEST = "悦厨 橡胶手套 M码";

	@Test
	public void searchesSortsPagesOpensAProductAndTakesANewKeyword() throws Exception {
		SearchListActivity page = Robolectric.buildActivity(SearchListActivity.class,
				new Intent().putExtra("KEY_KEYWORD", "悦厨")).setup().get();
		PullToRefreshListView pull = page.findViewById(R.id.template_list);
		ListView list = pull.getRefreshableView();
		waitUntil(() -> shown(list).size() == 10); // page 1 of 2, dearest first
		assertEquals(DEAREST, shown(list).get(0));
		pull(pull, false);
		waitUntil(() -> shown(list).size() == 11);
		assertEquals(CHEAPEST, shown(list).get(10));
		pull(pull, false); // there is no page 3
		// There is nothing to wait on when no page comes, so the test lets tasks run a while and
		// then checks that the count stays 11.
		settle(300);
		assertEquals(11, shown(list).size());
		// A pull down reloads page 1 only.
		pull(pull, true);
		waitUntil(() -> shown(list).size() == 10);

		page.findViewById(R.id.categorytitle_right_layout).performClick(); // the first tap already turns the order
		waitUntil(() -> shown(list).get(0).equals(CHEAPEST));
		page.findViewById(R.id.categorytitle_right_layout).performClick();
		waitUntil(() -> shown(list).get(0).equals(DEAREST));

		firstCell(list).performClick();
		// Product 11 is the dearest one, now back in first place.
		assertEquals("11", opened(page, ProductDetailActivity.class, "KEY_PRODUCTINFO"));

		EditText input = page.findViewById(R.id.categorytitle_search_input);
		input.setText("面霜");
		// Enter is sent as a down and then an up event, as a keyboard sends it; the new search
		// starts from this key handling.
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		waitUntil(() -> shown(list).equals(Arrays.asList("花间集 玫瑰保湿面霜")));
		pull(pull, true); // a refresh keeps the new keyword
		settle(500);
		assertEquals(Arrays.asList("花间集 玫瑰保湿面霜"), shown(list));
	}
}
