package com.teltebex.util.listview;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * List adapter whose rows are ListItemHolders of one class, made by reflection. It sets itself as
 * the adapter and the item click listener of the ListView it is given.
 */
public class ItemListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

	/** No mode given: holders get the row position in createView. */
	private static final int NO_MODE = Integer.MIN_VALUE;

	private Context context = null;

	private List<?> items = null;

	private Class<? extends ListItemHolder> holderClass = null;

	/**
	 * When true, each position keeps the row built for it instead of taking a recycled one, so a
	 * row's own state (such as a swiped-open row) stays with its position.
	 */
	private boolean keepRows = false;

	private int mode = NO_MODE;

	private SparseArray<View> keptRows = new SparseArray<View>();

	private Object owner = null;

	private Object callback = null;

	public ItemListAdapter(Context context, List<?> items,
			Class<? extends ListItemHolder> holderClass, ListView listView) {
		this(context, items, holderClass, listView, false, NO_MODE);
	}

	public ItemListAdapter(Context context, List<?> items,
			Class<? extends ListItemHolder> holderClass, ListView listView, boolean keepRows) {
		this(context, items, holderClass, listView, keepRows, NO_MODE);
	}

	/**
	 * @param mode handed to every holder's createView in place of the position
	 */
	public ItemListAdapter(Context context, List<?> items,
			Class<? extends ListItemHolder> holderClass, ListView listView, boolean keepRows,
			int mode) {
		this.context = context;
		this.items = items;
		this.holderClass = holderClass;
		this.keepRows = keepRows;
		this.mode = mode;
		if (listView != null) {
			listView.setAdapter(this);
			listView.setOnItemClickListener(this);
		}
	}

	public void setData(List<?> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public void setItems(List<?> items) { setData(items); }

	/**
	 * Rows built by the holder class used before are not reused.
	 */
	public void setHolderClass(Class<? extends ListItemHolder> holderClass) {
		this.holderClass = holderClass;
		keptRows.clear();
	}

	public Context getActivity() {
		return context;
	}

	public void setOwner(Object owner) {
		this.owner = owner;
	}

	public Object getOwner() {
		return owner;
	}

	public void setCallback(Object callback) {
		this.callback = callback;
	}

	public Object getCallback() {
		return callback;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		if (items == null || position < 0 || position >= items.size()) {
			return null;
		}
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = keepRows ? keptRows.get(position) : convertView;
		ListItemHolder holder = null;
		if (row != null && holderClass != null && holderClass.isInstance(row.getTag())) {
			holder = (ListItemHolder) row.getTag();
		} else {
			holder = newHolder();
			row = holder.createView(context, NO_MODE == mode ? position : mode);
			row.setTag(holder);
			if (keepRows) {
				keptRows.put(position, row);
			}
		}
		holder.bindView(position, parent, this);
		return row;
	}

	private ListItemHolder newHolder() {
		try {
			return holderClass.getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			throw new IllegalStateException("cannot make a " + holderClass, e);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions on the ListView count its header views; the holder gets the data position.
		if (view != null && view.getTag() instanceof ListItemHolder) {
			int headers = parent instanceof ListView ? ((ListView) parent).getHeaderViewsCount() : 0;
			((ListItemHolder) view.getTag()).onItemClick(this, position - headers, id);
		}
	}
}
