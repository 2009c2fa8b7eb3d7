package com.teltebex.module.category.ui;

import static com.teltebex.Screen.stroke;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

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
		stroke(view, down ? 100 : 400, down ? 400 : 100);
	}

	/** Taps the text under root: the touch lands on the nearest view that takes clicks. */
	public static void tap(View root, String text) {
		View view = find(root, text);
		while (!view.hasOnClickListeners()) {
			view = (View) view.getParent();
		}
		view.performClick();
	}
}
