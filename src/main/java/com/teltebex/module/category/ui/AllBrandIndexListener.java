/*
 * Scrolls an AllBrandActivity's brand list to the section for a letter picked from an index bar.
 */
package com.teltebex.module.category.ui;

import com.teltebex.module.common.ui.OnLetterSelectedListener;

class AllBrandIndexListener implements OnLetterSelectedListener {

	final AllBrandActivity activity;

	AllBrandIndexListener(AllBrandActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLetterSelected(char letter, int index) {
		scrollToLetter(Character.valueOf(letter));

	}

	private void scrollToLetter(Character letter) {
		Character upperLetter = Character.toUpperCase(letter);
		int index;
		// '#' always jumps to the top; other letters are upper-cased and looked up, and a negative
		// position leaves the list unmoved.
		if (upperLetter == '#') {
			index = 0;
		} else {
			index = this.activity.getPositionForLetter(upperLetter);
		}
		if (index >= 0)
			this.activity.brandListView.setSelection(index);
	}
}
