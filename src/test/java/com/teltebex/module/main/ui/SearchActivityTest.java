/*
 * Drives the search screen end to end under Robolectric. A hot word or a typed keyword opens
 * SearchListActivity with that keyword, each typed search joins a history shown newest first, a
 * history row runs its search again, and clearing hides the history for later screens too. The
 * second test calls SearchHistory directly to check the size limit, the order and that a blank
 * entry is refused. The first test needs no stored history at its start, as its GONE check on the
 * history layout shows.
 */
package com.teltebex.module.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.chunlaizhuang.store.R;
import com.teltebex.module.category.ui.CatalogueTestBase;
import com.teltebex.module.category.ui.SearchListActivity;
import com.teltebex.module.main.SearchHistory;
import com.teltebex.module.main.tab.HistoryItem;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

public class SearchActivityTest extends CatalogueTestBase {

	@Test
	public void hotWordsAndHistorySearchAgainAndHistoryClears() throws Exception {
		SearchActivity page = Robolectric.buildActivity(SearchActivity.class).setup().get();
		View hot = page.findViewById(R.id.search_hotlayout);
		waitUntil(() -> find(hot, "锅") != null); // six words, in rows of four
		// The history layout stays hidden while no search has been recorded.
		assertEquals(View.GONE, page.findViewById(R.id.search_historylayout).getVisibility());
		tap(hot, "奶粉");
		assertEquals("奶粉", opened(page, SearchListActivity.class, "KEY_KEYWORD"));

		search(page, "面霜");
		assertEquals("面霜", opened(page, SearchListActivity.class, "KEY_KEYWORD"));
		// The padded keyword is trimmed before it is searched and stored, so the list and the
		// history row both read the bare word.
		search(page, " 锅 ");
		assertEquals("锅", opened(page, SearchListActivity.class, "KEY_KEYWORD"));
		ListView history = page.findViewById(R.id.search_historylist);
		assertEquals(View.VISIBLE, page.findViewById(R.id.search_historylayout).getVisibility());
		assertEquals("锅", row(history, 0));
		assertEquals("面霜", row(history, 1));
		// The row comes from the adapter with no view to reuse, and clicking it runs that row's
		// search again.
		history.getAdapter().getView(1, null, history).performClick();
		assertEquals("面霜", opened(page, SearchListActivity.class, "KEY_KEYWORD"));

		page.findViewById(R.id.search_clearhistory).performClick();
		assertEquals(View.GONE, page.findViewById(R.id.search_historylayout).getVisibility());
		// A freshly built screen shows that the clear reached the stored history and not only the
		// current view.
		SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
		assertEquals(View.GONE, again.findViewById(R.id.search_historylayout).getVisibility());
	}

	@Test
	public void historyKeepsTheTenNewestFirstAndNoBlank() {
		for (int i = 1; i <= 12; i++) {
			SearchHistory.addHistory("词" + i);
		}
		// The blank keyword is added last, yet 词12 must stay first, so a whitespace-only entry is
		// not stored.
		SearchHistory.addHistory("  ");
		ArrayList<HistoryItem> history = SearchHistory.loadHistory();
		// Twelve adds keep ten entries, 词12 down to 词3, so 词1 and 词2 were dropped as the oldest.
		assertEquals(10, history.size());
		assertEquals("词12", history.get(0).getTitle());
		assertEquals("词3", history.get(9).getTitle());
		SearchHistory.clearHistory();
		// Once cleared, loadHistory gives null rather than an empty list.
		assertNull(SearchHistory.loadHistory());
	}

	/** Types the keyword and presses Enter, as on the keyboard. */
	private static void search(SearchActivity page, String keyword) {
		EditText input = page.findViewById(R.id.search_input);
		input.setText(keyword);
		// Both the down and the up event are sent, as on a real key press, so a listener that acts
		// on either one is reached.
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
	}

	private static String row(ListView list, int i) {
		// Reads the name text of history row i from a newly built row view.
		return text(list.getAdapter().getView(i, null, list), R.id.searchhistoryitem_name);
	}
}
