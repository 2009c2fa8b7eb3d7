package com.teltebex.util.ui;

/**
 * Takes the text of a long-pressed view to copy it.
 */
public interface TextActionListener {

	void copyText(String text);
}
