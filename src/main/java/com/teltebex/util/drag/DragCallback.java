package com.teltebex.util.drag;

import android.view.MotionEvent;

/**
 * Asked by a DragLayout whether the page in sight lets go of a drag.
 */
public interface DragCallback {

	/** On the header page: whether a drag up may pull the footer in (the header is at its end). */
	boolean canPullUp(MotionEvent event);

	/** On the footer page: whether a drag down may pull the header back (the footer is at its top). */
	boolean canPullDown(MotionEvent event);
}
