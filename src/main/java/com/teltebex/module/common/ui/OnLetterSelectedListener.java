/*
 * Callback from QuickSearchBar that gives the chosen letter and its index in the bar's letters.
 */
package com.teltebex.module.common.ui;

public interface OnLetterSelectedListener {
	void onLetterSelected(char letter, int position);
}
