/*
 * Holds one label-and-value row for a FlowLayoutAdapter. createView inflates the row once and
 * caches its two text views. bindView takes the PriceItem at the position and copies its label,
 * value and value colour into those views, colouring only the value text.
 */
package com.teltebex.module.order.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chunlaizhuang.store.R;
import com.teltebex.module.order.bean.PriceItem;
import com.teltebex.util.UiUtil;
import com.teltebex.util.listview.FlowItemHolder;
import com.teltebex.util.listview.FlowLayoutAdapter;

public class PriceItemView implements FlowItemHolder {
	private View itemView = null;
	private TextView labelText = null;
	private TextView valueText = null;

	private Context context = null;
	private PriceItem item = null;

	public PriceItemView() {
		super();
	}

	@Override
	public View createView(Context ctx, int pos) {
		if (itemView == null) {
			context = ctx;
			itemView = UiUtil.inflateView(ctx, R.layout.orderdetail_priceitem);
			labelText = UiUtil.findView(R.id.orderdetailprice_label, itemView);
			valueText = UiUtil.findView(R.id.orderdetailprice_value, itemView);
		}
		return itemView;
	}

	@Override
	public void bindView(int pos, ViewGroup parentView, FlowLayoutAdapter adapter) {
		// Only the type is checked, and the position is passed to the adapter as given. Data of
		// another type leaves the row showing the previous item.
		if (adapter.getItem(pos) instanceof PriceItem) {
			item = (PriceItem) adapter.getItem(pos);
			bindData();
		}
	}

	private void bindData() {
		if (item != null) {
			labelText.setText(item.getLabel());
			valueText.setText(item.getValue());
			valueText.setTextColor(item.getValueColor());
		}
	}

}
