/*
 * ListView adapter whose list rows each show a run of columns items, so recycling works on whole
 * rows. getView reuses or builds a row of a header plus a fixed set of FrameLayout cells, asks the
 * provider to fill the header, then gives each cell's current child to the provider as the convert
 * view for item row * columns + column.
 */
package com.teltebex.util.listview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.List;

/**
 * Shows items as a grid in a ListView: each list row holds a header and a row of the given number
 * of equal cells, spaced by hSpace between cells and vSpace above the row. The provider makes the
 * cells; cells of a missing item stay blank.
 */
public class GridListAdapter extends BaseAdapter {

	private Context context = null;

	private int columns = 1;

	private int hSpace = 0;

	private int vSpace = 0;

	private GridItemProvider provider = null;

	private List<?> items = null;

	public GridListAdapter(Context context, int columns, int hSpace, int vSpace,
			GridItemProvider provider) {
		this.context = context;
		// At least one column, so the row count never divides by zero.
		this.columns = Math.max(1, columns);
		this.hSpace = hSpace;
		this.vSpace = vSpace;
		this.provider = provider;
	}

	public void setData(List<?> items) {
		this.items = items;
		notifyDataSetChanged();
		// The provider hears of the change after the ListView has been told.
		provider.onItemsChanged();
	}

	public void setItems(List<?> items) { setData(items); }

	@Override
	public int getCount() {
		int size = items == null ? 0 : items.size();
		// Rounds up: 7 items in 3 columns give (7 + 2) / 3 = 3 rows, the last holding one item.
		return (size + columns - 1) / columns;
	}

	@Override
	public Object getItem(int row) {
		// A row stands for a group of items, so its index serves as item and id.
		return row;
	}

	@Override
	public long getItemId(int row) {
		return row;
	}

	@Override
	public View getView(int row, View convertView, ViewGroup parent) {
		// Any LinearLayout convert view is taken as a row from newRowView, whose children 0 and 1
		// are the header and the cells.
		LinearLayout rowView = convertView instanceof LinearLayout ? (LinearLayout) convertView
				: newRowView();
		LinearLayout header = (LinearLayout) rowView.getChildAt(0);
		LinearLayout cells = (LinearLayout) rowView.getChildAt(1);
		provider.bindRowHeader(row, header, cells);
		for (int column = 0; column < columns; column++) {
			FrameLayout cell = (FrameLayout) cells.getChildAt(column);
			int index = row * columns + column;
			// Cells past the last item keep their space but are hidden, so columns stay aligned.
			if (index < items.size()) {
				View old = cell.getChildCount() > 0 ? cell.getChildAt(0) : null;
				View view = provider.getItemView(index, old, parent, cells, items.get(index));
				// The cell's content is swapped only when the provider returned a view other than
				// the old one.
				if (view != old) {
					cell.removeAllViews();
					cell.addView(view, new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.MATCH_PARENT,
							FrameLayout.LayoutParams.WRAP_CONTENT));
				}
				cell.setVisibility(View.VISIBLE);
			} else {
				cell.setVisibility(View.INVISIBLE);
			}
		}
		return rowView;
	}

	private LinearLayout newRowView() {
		LinearLayout rowView = new LinearLayout(context);
		rowView.setOrientation(LinearLayout.VERTICAL);
		LinearLayout header = new LinearLayout(context);
		header.setOrientation(LinearLayout.VERTICAL);
		rowView.addView(header, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		LinearLayout cells = new LinearLayout(context);
		cells.setOrientation(LinearLayout.HORIZONTAL);
		// vSpace sits above the cells, below the header.
		cells.setPadding(0, vSpace, 0, 0);
		for (int column = 0; column < columns; column++) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1);
			// Gaps only between cells, none before the first; the equal weights share the width
			// left after the gaps.
			params.leftMargin = column == 0 ? 0 : hSpace;
			cells.addView(new FrameLayout(context), params);
		}
		rowView.addView(cells, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		return rowView;
	}
}
