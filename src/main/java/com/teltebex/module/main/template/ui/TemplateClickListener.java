/*
 * Passes a click to the host's listener as an item click on the bound item; clicks are dropped
 * while the host has no listener.
 */
package com.teltebex.module.main.template.ui;

import android.view.View;

import com.teltebex.module.main.template.BindableItem;

class TemplateClickListener implements View.OnClickListener {
	final BindableItem item;

	final BasicModelView host;

	TemplateClickListener(BasicModelView host,BindableItem item) {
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
