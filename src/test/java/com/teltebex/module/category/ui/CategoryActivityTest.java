/*
 * Exercises the category tab. It checks the category list and its sub-category grids, then the
 * brand tab's grouped logos, and asserts which screen and extra each tap starts. It ends by
 * detaching and reattaching each page fragment to rebuild its view, and checks at once, with no
 * wait, that the rebuilt lists still hold what was loaded.
 */
package com.teltebex.module.category.ui;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.chunlaizhuang.store.R;
import com.teltebex.util.pull.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

public class CategoryActivityTest extends CatalogueTestBase {

	@Test
	public void categoriesWithSubGridsAndBrandLogosOpenTheirLists() throws Exception {
		CategoryActivity tab = Robolectric.buildActivity(CategoryActivity.class).setup().get();
		ListView categories = ((PullToRefreshListView) tab.findViewById(R.id.template_list)).getRefreshableView();
		waitUntil(() -> categories.getAdapter().getCount() == 4);
		View beauty = categories.getAdapter().getView(0, null, categories);
		assertEquals("美妆护肤", text(beauty, R.id.categoryitem_name));
		// The look-all link opens the whole category (1), while a tap on a sub-category name in
		// its grid opens that sub-category's own list.
		beauty.findViewById(R.id.categoryitem_lookall).performClick();
		assertEquals("1", opened(tab, ProductListActivity.class, "KEY_CATEGORYID"));
		tap(beauty, "彩妆");
		assertEquals("102", opened(tab, ProductListActivity.class, "KEY_CATEGORYID"));

		tab.findViewById(R.id.category_tab_brand).performClick();
		ListView brands = tab.findViewById(R.id.template_listview_noraml);
		waitUntil(() -> brands.getAdapter().getCount() == 2); // two groups of three logos
		ViewGroup first = (ViewGroup) brands.getAdapter().getView(0, null, brands);
		assertEquals("热门品牌", text(first, R.id.brandheader_categoryname));
		// Only the first brand group shows the all-brands link; the second group hides it, as the
		// next lines check.
		first.findViewById(R.id.brandheader_allbrand_layout).performClick();
		opened(tab, AllBrandActivity.class, null);
		ViewGroup second = (ViewGroup) brands.getAdapter().getView(1, null, brands);
		assertEquals("精选品牌", text(second, R.id.brandheader_categoryname));
		assertEquals(View.GONE, second.findViewById(R.id.brandheader_allbrand_layout).getVisibility());
		((ViewGroup) ((ViewGroup) second.getChildAt(1)).getChildAt(0)).getChildAt(0).performClick();
		assertEquals("4", opened(tab, BrandActivity.class, "KEY_BRANDID"));

		// a recreated page view keeps what its page loaded
		ListView categoriesAgain = ((PullToRefreshListView) recreated(tab, "categoryFragment").findViewById(R.id.template_list)).getRefreshableView();
		// The count is asserted at once, so the rows must come from data the fragment kept, not
		// from a new load.
		assertEquals(4, categoriesAgain.getAdapter().getCount());
		ListView brandsAgain = recreated(tab, "brandFragment").findViewById(R.id.template_listview_noraml);
		assertEquals(2, brandsAgain.getAdapter().getCount());
	}

	/**
	 * Detaching and then attaching in two committed transactions makes the fragment drop and
	 * rebuild its view. executePendingTransactions runs both now, so getView returns the new view.
	 * The page argument names the CategoryActivity field that holds the fragment.
	 */
	private static View recreated(CategoryActivity tab, String page) {
		Fragment fragment = ReflectionHelpers.getField(tab, page);
		FragmentManager fragments = tab.getSupportFragmentManager();
		fragments.beginTransaction().detach(fragment).commit();
		fragments.beginTransaction().attach(fragment).commit();
		fragments.executePendingTransactions();
		return fragment.getView();
	}
}
