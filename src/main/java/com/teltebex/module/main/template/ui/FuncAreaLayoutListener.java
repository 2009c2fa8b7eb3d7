/*
 * Runs once after the area's first layout pass: it stores the root layout's width minus its
 * horizontal padding, then builds the entries only if none exist yet.
 */
package com.teltebex.module.main.template.ui;

import android.view.ViewTreeObserver;

class FuncAreaLayoutListener implements
		ViewTreeObserver.OnGlobalLayoutListener {
	final DLayoutFuncArea5 area;

	FuncAreaLayoutListener(DLayoutFuncArea5 area) {
		this.area = area;
	}

	@Override
	public void onGlobalLayout() {
		// Unregistered first so later layout passes don't run it again.
		area.rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		area.measuredWidth =area.rootLayout.getWidth()
				- (area.rootLayout.getPaddingLeft() + area.rootLayout.getPaddingRight());
		if (area.itemHolders.size() < 1) {
			area.buildItems();
		}
	}
}
