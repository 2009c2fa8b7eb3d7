/*
 * Renders one label and value line of the cart's price summary inside a flow layout. createView
 * inflates and caches the row once and stores the context, which bindPrice later needs for its
 * color lookup, so createView must run before bindView. bindView picks the ShopcarPriceItem at a
 * position and styles it by whether it is the adapter's last entry.
 */
package com.teltebex.module.shopcar.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chunlaizhuang.store.R;
import com.teltebex.module.shopcar.bean.ShopcarPriceItem;
import com.teltebex.util.TextUtil;
import com.teltebex.util.UiUtil;
import com.teltebex.util.listview.FlowItemHolder;
import com.teltebex.util.listview.FlowLayoutAdapter;

public class ShopcarPriceHolder implements FlowItemHolder {
    private View rootView = null;
    private Context context = null;

    private TextView labelView = null;
    private TextView valueView = null;

    private ShopcarPriceItem priceItem = null;

    @Override
    public View createView(Context context, int position) {
        if (rootView == null) {
            this.context = context;
            rootView = UiUtil.inflateView(context, R.layout.shopcar_priceitem);

            labelView = UiUtil.findView(R.id.shopcar_price_label,
                    rootView);
            valueView = UiUtil.findView(R.id.shopcar_price_value, rootView);
        }
        return rootView;
    }

    @Override
    public void bindView(int position, ViewGroup parent,
                              FlowLayoutAdapter dataAdapter) {
        if (dataAdapter.getItem(position) instanceof ShopcarPriceItem) {
            priceItem = (ShopcarPriceItem) dataAdapter.getItem(position);
            // The last entry is the emphasised one: with four price lines, only position 3 gets
            // bold text.
            bindPrice(position == dataAdapter.getCount() - 1);
        }
    }

    private void bindPrice(boolean last) {
        if (priceItem != null) {
            labelView.setText(TextUtil.trim(priceItem.getKey()));
            valueView.setText(TextUtil.trim(priceItem.getValue()));
            labelView.getPaint().setFakeBoldText(last);
            valueView.getPaint().setFakeBoldText(last);

            // Both branches set bold and color explicitly because the cached view may be rebound
            // to another position; non-last lines use C949494 for label and value, and the last
            // uses BLACK and CF35959.
            int labelColor = R.color.C949494;
            int valueColor = R.color.C949494;
            if (last) {
                labelColor = R.color.BLACK;
                valueColor = R.color.CF35959;
            }
            labelView.setTextColor(context.getResources().getColor(
                    labelColor));
            valueView.setTextColor(context.getResources().getColor(
                    valueColor));
        }
    }

}
