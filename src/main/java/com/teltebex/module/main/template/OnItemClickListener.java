/*
 * Callback that receives a BindableItem; BasicModelView keeps one in its listener field.
 */
package com.teltebex.module.main.template;

public interface OnItemClickListener {
	
	public void onItemClick(BindableItem item);
}
