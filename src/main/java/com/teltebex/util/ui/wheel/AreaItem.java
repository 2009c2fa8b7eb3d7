package com.teltebex.util.ui.wheel;

import java.util.ArrayList;

/**
 * An item of a ChooseWheelPicker that may have items of its own for the next picker.
 */
public interface AreaItem {

	/** The items under this one, or null at the last level. */
	ArrayList<AreaItem> getNextLevel();

	String getWheelItemLabel();
}
