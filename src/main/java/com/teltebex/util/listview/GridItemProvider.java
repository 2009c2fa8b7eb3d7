package com.teltebex.util.listview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Supplies the cells of a GridListAdapter and may fill each row's header.
 */
public interface GridItemProvider {

	/**
	 * @param index position of the item in the adapter's items
	 * @param convertView the cell shown in this place before, or null
	 * @param row the row's LinearLayout of cells
	 * @return the cell view for the item
	 */
	View getItemView(int index, View convertView, ViewGroup parent, LinearLayout row, Object item);

	/**
	 * Called for every row bound; the header is an empty vertical LinearLayout above the row's
	 * cells, kept with the row view.
	 */
	void bindRowHeader(int row, LinearLayout header, LinearLayout cells);

	/**
	 * Called after the adapter has been given new items.
	 */
	default void onItemsChanged() {
	}
}
