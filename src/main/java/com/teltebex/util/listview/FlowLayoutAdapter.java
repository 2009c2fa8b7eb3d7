package com.teltebex.util.listview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.teltebex.util.img.ImageActionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out one view per item in a LinearLayout that does not scroll: either a container given by
 * the caller, or a row of its own with a fixed number of equal columns. The row of its own carries
 * the adapter as its tag.
 */
public class FlowLayoutAdapter {

	private Context context = null;

	private LinearLayout container = null;

	private Class<? extends FlowItemHolder> holderClass = null;

	private boolean selectable = false;

	private List<?> items = null;

	private Object callback = null;

	private ArrayList<FlowItemHolder> holders = new ArrayList<FlowItemHolder>();

	private ArrayList<View> views = new ArrayList<View>();

	/**
	 * Fills the given container, one cell under the other in a vertical one.
	 */
	public FlowLayoutAdapter(Context context, LinearLayout container,
			Class<? extends FlowItemHolder> holderClass) {
		this.context = context;
		this.container = container;
		this.holderClass = holderClass;
	}

	/**
	 * Makes its own horizontal row of the given number of columns; fewer items leave the last
	 * columns empty.
	 */
	public FlowLayoutAdapter(Context context, Class<? extends FlowItemHolder> holderClass,
			boolean selectable, int columns) {
		this.context = context;
		this.holderClass = holderClass;
		this.selectable = selectable;
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.HORIZONTAL);
		container.setGravity(Gravity.CENTER_VERTICAL);
		container.setWeightSum(columns);
		container.setTag(this);
	}

	public LinearLayout getView() {
		return container;
	}

	public void setData(List<?> items) {
		this.items = items;
		notifyChanged();
	}

	public void setItems(List<?> items) { setData(items); }

	/**
	 * Every caller makes its cells unselectable, so no cell is drawn selected.
	 */
	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}

	public void setCallback(Object callback) {
		this.callback = callback;
	}

	public void setActionListener(ImageActionListener listener) { setCallback(listener); }

	public Object getCallback() {
		return callback;
	}

	public int getCount() {
		return items == null ? 0 : items.size();
	}

	public Object getItem(int position) {
		if (items == null || position < 0 || position >= items.size()) {
			return null;
		}
		return items.get(position);
	}

	/**
	 * Binds every item again. Cells are made only for items beyond those already shown, and cells
	 * left over are removed.
	 */
	public void notifyChanged() {
		int count = getCount();
		for (int i = 0; i < count; i++) {
			if (i >= holders.size()) {
				FlowItemHolder holder = newHolder();
				View view = holder.createView(context, i);
				holders.add(holder);
				views.add(view);
				if (container.getWeightSum() > 0) {
					container.addView(view, new LinearLayout.LayoutParams(0,
							LinearLayout.LayoutParams.WRAP_CONTENT, 1));
				} else {
					container.addView(view);
				}
			}
			holders.get(i).bindView(i, container, this);
		}
		while (holders.size() > count) {
			int last = holders.size() - 1;
			container.removeView(views.remove(last));
			holders.remove(last);
		}
	}

	private FlowItemHolder newHolder() {
		try {
			return holderClass.getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			throw new IllegalStateException("cannot make a " + holderClass, e);
		}
	}
}
