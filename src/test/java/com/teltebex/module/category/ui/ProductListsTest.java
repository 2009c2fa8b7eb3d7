/*
 * Covers the product grids of the brand and category screens. It pages with pulls, reorders with
 * the title button, narrows the grid through the sub-category strip, switches category through the
 * title popup, and opens a product or the search screen. Every check waits on the names shown,
 * because the lists load on background tasks.
 */
package com.teltebex.module.category.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.chunlaizhuang.store.R;
import com.teltebex.module.main.ui.SearchActivity;
import com.teltebex.util.listview.HorizontalListView;
import com.teltebex.util.pull.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

public class ProductListsTest extends CatalogueTestBase {

	@Test
	public void brandListSortsPullsAndLoadsMore() throws Exception {
		BrandActivity page = Robolectric.buildActivity(BrandActivity.class,
				new Intent().putExtra("KEY_BRANDID", "6").putExtra("KEY_BRANDNAME", "悦厨")).setup().get();
		assertEquals("悦厨", text(page.getWindow().getDecorView(), R.id.categorytitle_title));
		PullToRefreshListView pull = page.findViewById(R.id.template_list);
		ListView list = pull.getRefreshableView();
		waitUntil(() -> shown(list).size() == 10); // page 1 of 2
		assertEquals("悦厨 不粘炒锅 30cm", shown(list).get(0));
		// A pull up at the end loads page 2, which holds the one remaining product.
		pull(pull, false);
		waitUntil(() -> shown(list).size() == 11);
		// The sort button reverses the order: the product that came last now leads, and the old
		// first one moves to the end of page 2.
		page.findViewById(R.id.categorytitle_right_layout).performClick();
		waitUntil(() -> shown(list).size() == 10 && shown(list).get(0).equals("悦厨 橡胶手套 M码"));
		pull(pull, false);
		waitUntil(() -> shown(list).size() == 11 && shown(list).get(10).equals("悦厨 不粘炒锅 30cm"));
		// A pull down reloads from page 1 only, dropping back to 10 names in the current order.
		pull(pull, true);
		waitUntil(() -> shown(list).size() == 10);
		firstCell(list).performClick();
		// In the reversed order, the first cell is product 17.
		assertEquals("17", opened(page, ProductDetailActivity.class, "KEY_PRODUCTINFO"));
	}

	@Test
	public void categoryListSwitchesByTheSubCategoryStripAndThePopup() throws Exception {
		ProductListActivity page = Robolectric.buildActivity(ProductListActivity.class,
				new Intent().putExtra("KEY_CATEGORYID", "4").putExtra("KEY_TITLE", "家居日用")).setup().get();
		View screen = page.getWindow().getDecorView();
		PullToRefreshListView pull = page.findViewById(R.id.template_list);
		ListView list = pull.getRefreshableView();
		waitUntil(() -> shown(list).size() == 10);
		// Category 4 also fills two pages, with one product on the second.
		pull(pull, false);
		waitUntil(() -> shown(list).size() == 11);

		HorizontalListView strip = page.findViewById(R.id.productlist_catgorylist);
		// Category 4 has sub-categories, so the strip is visible with one entry for each of them.
		assertEquals(View.VISIBLE, page.findViewById(R.id.productlist_subcatgoryLayout).getVisibility());
		assertEquals(2, strip.getAdapter().getCount()); // 厨房用具, 清洁用品
		// Tapping the first strip entry narrows the grid to that sub-category's single product and
		// marks the entry as chosen.
		strip.getAdapter().getView(0, null, strip).performClick();
		waitUntil(() -> shown(list).equals(Arrays.asList("悦厨 不粘炒锅 30cm")));
		assertEquals(View.VISIBLE, strip.getAdapter().getView(0, null, strip).findViewById(R.id.producttype_location).getVisibility());

		// The title opens the category popup, which lists all four top categories.
		page.findViewById(R.id.categorytitle_title).performClick();
		CategoryPopupDialog popup = ReflectionHelpers.getField(page, "categoryPopup");
		ListView categories = popup.popupWindow.getContentView().findViewById(R.id.template_listview_noraml);
		assertEquals(4, categories.getAdapter().getCount());
		categories.getAdapter().getView(1, null, categories).performClick(); // 母婴用品
		// The title changes on the tap itself, while the grid and the strip reload in the
		// background.
		assertEquals("母婴用品", text(screen, R.id.categorytitle_title));
		waitUntil(() -> shown(list).size() == 3 && strip.getAdapter().getCount() == 2); // 奶粉, 纸尿裤
		assertEquals("奶粉", text(strip.getAdapter().getView(0, null, strip), R.id.producttype_name));

		// The search box opens the search screen without extras.
		page.findViewById(R.id.search_layout).performClick();
		opened(page, SearchActivity.class, null);
	}
}
