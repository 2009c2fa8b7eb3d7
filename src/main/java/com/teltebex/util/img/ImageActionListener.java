/*
 * Callback through which an image component reports an action as an integer flag plus optional
 * arguments.
 */
package com.teltebex.util.img;

public interface ImageActionListener {

	void onAction(int flag,Object... params);
}
