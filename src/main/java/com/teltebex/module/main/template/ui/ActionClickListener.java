/*
 * Forwards a click on a view to the host's listener with the bound item, and does nothing while
 * the host has no listener set.
 */
package com.teltebex.module.main.template.ui;

import android.view.View;

import com.teltebex.module.main.template.BindableItem;

class ActionClickListener implements View.OnClickListener {
	final BindableItem item;

	final BasicModelView host;

	ActionClickListener(BasicModelView host,BindableItem item) {
		this.host = host;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (host.listener != null) {
			host.listener.onItemClick(item);
		}
	}
}
