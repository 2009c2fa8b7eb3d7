package com.teltebex.util.listview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * One row of an ItemListAdapter. The adapter makes holders of the class it is given (a public
 * constructor without arguments), asks each for its row view once and binds it to a position.
 */
public interface ListItemHolder {

	/**
	 * @param mode the adapter's mode when it was given one, otherwise the position of the row
	 */
	View createView(Context context, int mode);

	void bindView(int position, ViewGroup parent, BaseAdapter adapter);

	/**
	 * A tap on the row, where the row itself does not handle the click.
	 */
	void onItemClick(ItemListAdapter adapter, int position, long id);
}
