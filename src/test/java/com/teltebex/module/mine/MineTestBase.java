package com.teltebex.module.mine;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.teltebex.ShopTestBase;

import org.robolectric.RuntimeEnvironment;

/**
 * What the mine screens' tests share: the popup the screen showed last, and tapping a row.
 */
public abstract class MineTestBase extends ShopTestBase {

	/** The view with this id in the popup shown last (ChooseDialog, ShareDialog, area picker). */
	protected static View popupView(int id) {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
	}

	/** Taps the row at this index of a FlowLayoutAdapter group. */
	protected static void tapRow(ViewGroup group, int index) {
		group.getChildAt(index).performClick();
	}
}
