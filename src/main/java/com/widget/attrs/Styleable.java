package com.widget.attrs;

import com.chunlaizhuang.store.R;

/**
 * Attribute sets of the custom views, declared in res/values/attrs.xml.
 */
public final class Styleable {

	/**
	 * Index 0 letterTextSize (dimension), 1 letterColor (color), 2 letters (string): the order
	 * aapt gives R.styleable.QuickSearchBar_letterTextSize, _letterColor and _letters.
	 */
	public static final int[] QuickSearchBar = R.styleable.QuickSearchBar;

	private Styleable() {
	}
}
