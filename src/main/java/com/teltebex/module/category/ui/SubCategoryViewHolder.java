/*
 * Builds and binds one sub-category entry for a flow layout. createView inflates the item once and
 * keeps the context. bindView takes the sub item for its position from the FlowLayoutAdapter and
 * sets its name and color. A tap opens the product list for that sub item.
 */
package com.teltebex.module.category.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chunlaizhuang.store.R;
import com.teltebex.module.Navigator;
import com.teltebex.module.category.resp.CategoryItem;
import com.teltebex.util.TextUtil;
import com.teltebex.util.UiUtil;
import com.teltebex.util.listview.FlowItemHolder;
import com.teltebex.util.listview.FlowLayoutAdapter;

public class SubCategoryViewHolder implements View.OnClickListener, FlowItemHolder {

	/************************** Fields *********************************/

	private View rootView = null;

	private TextView nameView = null;

	/**
	 * Kept from createView to resolve colors in bindData and to open the product list; onClick
	 * casts it to Activity, so it must be one.
	 */
	private Context context = null;

	private CategoryItem.SubItem subItem = null;

	/************************** Anchor *********************************/

	public SubCategoryViewHolder() {
	}

	/**
	 * Bind data to all views
	 */
	private void bindData() {
		// With no sub item bound, the name and color stay as they were.
		if (this.subItem != null) {
			this.nameView.setText(TextUtil.trim(this.subItem.getItemName()));

			int normalColor = this.context.getResources().getColor(
					R.color.C222222);
			int subHighlightColor = subItem.getSubHighlightColor();
			// White means no highlight and falls back to the normal color, so opaque white can't be
			// chosen as a highlight.
			subHighlightColor = (subHighlightColor == Color.WHITE) ? normalColor : subHighlightColor;
			nameView.setTextColor(subHighlightColor);
		}
	}

	/**
	 * FlowItemHolder overiding fuction
	 */
	@Override
	public View createView(Context context, int position) {
		// Only the first call inflates; later calls return the same view, ignoring their context
		// and position.
		if (this.rootView == null) {
			this.context = context;

			this.rootView = UiUtil.inflateView(context,
					R.layout.categoryitem_sub);
			this.nameView = UiUtil.findView(R.id.subcategoryitem_name,
					this.rootView);

			this.rootView.setOnClickListener(this);
		}

		return this.rootView;
	}

	/** 
	 * @see com.teltebex.util.listview.FlowItemHolder#bindView(int, ViewGroup, FlowLayoutAdapter)
	 */
	@Override
	public void bindView(int position, ViewGroup parent,
			FlowLayoutAdapter flowListAdapter) {
		// The cast needs the adapter's item at this position to be a CategoryItem.SubItem.
		this.subItem = (CategoryItem.SubItem) flowListAdapter.getItem(position);

		bindData();
	}

	@Override
	public void onClick(View view) {
		if (view == rootView) {
			// Passes on the bound sub item's id and name, so bindView must have run before a
			// click.
			Navigator.openProductList((Activity) context,
					this.subItem.getItemID(), this.subItem.getItemName());
		}
	}
}
