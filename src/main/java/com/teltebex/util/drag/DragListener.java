package com.teltebex.util.drag;

/**
 * Told by a DragLayout which page it goes to, and when the move has ended.
 */
public interface DragListener {

	/**
	 * @param pullStatus DragLayout.STATE_HEADER or DragLayout.STATE_FOOTER
	 */
	void onPullStateChanged(int pullStatus);

	void onDragFinished();
}
