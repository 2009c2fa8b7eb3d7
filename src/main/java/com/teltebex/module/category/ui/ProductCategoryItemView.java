/*
 * List row holder that shows one CategoryItem's name and, when tapped, hands that item to the
 * hosting ProductListActivity. The row is inflated once per holder and tagged with the holder.
 * bindView ignores a null adapter or an entry that is not a CategoryItem, keeping the previous
 * item.
 */
package com.teltebex.module.category.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.chunlaizhuang.store.R;
import com.teltebex.module.category.resp.CategoryItem;
import com.teltebex.util.TextUtil;
import com.teltebex.util.UiUtil;
import com.teltebex.util.listview.ItemListAdapter;
import com.teltebex.util.listview.ListItemHolder;

public class ProductCategoryItemView implements
		View.OnClickListener, ListItemHolder {
	private View rootView = null;
	private TextView nameText = null;
	private CategoryItem item = null;
	private Context context = null;

	@Override
	public View createView(Context context, int position) {
		if (rootView == null) {
			this.context = context;
			rootView = UiUtil
					.inflateView(context, R.layout.product_categoryitem);
			nameText = UiUtil.findView(
					R.id.productcategoryitem_name, rootView);

			rootView.setOnClickListener(this);
			rootView.setTag(this);
		}
		return rootView;
	}

	@Override
	public void bindView(int position, ViewGroup parent, BaseAdapter host) {
		Object entry = (host != null) ? host.getItem(position) : null;

		if (entry instanceof CategoryItem) {
			item = (CategoryItem) host.getItem(position);
			nameText.setText(TextUtil.trim(item.getCategoryName()));
		}
	}

	@Override
	public void onItemClick(ItemListAdapter adapter, int position, long id) {
	}

	@Override
	public void onClick(View view) {
		if (rootView == view) {
			// In any other context a click does nothing; before the first bind the item passed on
			// is null.
			if (context instanceof ProductListActivity)
				((ProductListActivity) context).onCategorySelected(item);
		}
	}
}
