/*
 * Renders one selectable attribute chip inside a flow layout row of the immediate-buy dialog.
 * createView inflates the chip once and reuses it. bindView takes the item for a position from the
 * adapter, treats the adapter's callback as the owning ImmediateBuyDialog, and styles the chip
 * from its stock and selection state. A tap on an in-stock chip reports the item back to that
 * dialog, which records it and has every row rebind.
 */
package com.teltebex.module.shopcar.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chunlaizhuang.store.R;
import com.teltebex.module.shopcar.bean.ProductAttributeItem;
import com.teltebex.util.TextUtil;
import com.teltebex.util.UiUtil;
import com.teltebex.util.listview.FlowItemHolder;
import com.teltebex.util.listview.FlowLayoutAdapter;

/**
 * This view represent view of product attribute item
 */
public class AttributeItemView implements View.OnClickListener,FlowItemHolder{
	/** The root view of the UI */
	private View rootView = null;
	private TextView nameView = null;
	private Context context = null;
	private ProductAttributeItem attributeItem = null;
	private ImmediateBuyDialog parentDialog = null;
	@Override
	public View createView(Context context, int mode) {
		// The chip is inflated only on the first call, so the context and click listener come from
		// that call and later calls return the same root.
		if(rootView == null)
		{
			this.context = context;
			rootView = UiUtil.inflateView(context, R.layout.product_attributeitem);
			nameView = UiUtil.findView(R.id.attribute_name,rootView);
			nameView.setOnClickListener(this);
		}
		return rootView;
	}
	@Override
	public void bindView(int position, ViewGroup parent,
            FlowLayoutAdapter adapter) {
		attributeItem = (ProductAttributeItem) adapter.getItem(position);
		if(attributeItem != null)
		{
			// The callback is cast to ImmediateBuyDialog. When it is null, the chip keeps the
			// default background and black text.
			parentDialog = (ImmediateBuyDialog) adapter.getCallback();
				// initialize
				int bgID = R.drawable.oval_1_56_ebebeb;
				int colorID = R.color.BLACK;
				if(parentDialog != null)
				{
					// The order of checks matters. Out of stock wins, so a sold-out item is greyed
					// even if it is the selected one. An item with a blank id keeps the default
					// look and is never shown as selected.
					if(!attributeItem.isHaveStock())
					{
						// not available
						colorID = R.color.CA7A7A7;
					}
					else if(TextUtil.isBlank(attributeItem.getId()))
					{
						// do nothing
					}
					else if(parentDialog.isAttributeSelected(attributeItem.getOptionID(),attributeItem.getId()))
					{
						colorID = R.color.WHITE;
						bgID = R.drawable.oval_1_56_f35959;
					}
				}
                nameView.setBackgroundResource(bgID);
                nameView.setTextColor(context.getResources().getColor(colorID));
			nameView.setText(TextUtil.trim(attributeItem.getName()));
		}
	}
	@Override
	public void onClick(View v) {
		// Taps on sold-out chips are ignored, and so are taps on chips bound without a dialog.
		if(v == nameView && attributeItem != null
				&& parentDialog != null && attributeItem.isHaveStock())
		{
			parentDialog.onAttributeSelected(attributeItem);
		}
	}
	
}
