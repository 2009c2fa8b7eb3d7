/*
 * Holds one product row of the order detail list built by FlowLayoutAdapter. createView inflates
 * the row once and keeps its image and text views. bindView takes the ProductItem at the position
 * and fills in its photo, trimmed name, buy count and total price.
 */
package com.teltebex.module.order.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chunlaizhuang.store.R;
import com.teltebex.module.category.resp.ProductItem;
import com.teltebex.util.TextUtil;
import com.teltebex.util.UiUtil;
import com.teltebex.util.listview.FlowItemHolder;
import com.teltebex.util.listview.FlowLayoutAdapter;

public class ProductItemView2 implements FlowItemHolder {
	private View itemView = null;
	private ImageView productImage = null;
	private TextView nameText = null;
	private TextView countText = null;
	private TextView priceText = null;

	private Context context = null;
	private ProductItem item = null;

	public ProductItemView2() {
		super();
	}

	@Override
	public View createView(Context ctx, int pos) {
		if (itemView == null) {
			// The context kept here formats the count string in bindData, so createView must run
			// before bindView.
			context = ctx;
			itemView = UiUtil
					.inflateView(ctx, R.layout.orderdetail_porductitem);
			productImage = UiUtil.findView(R.id.orderdetail_productimg,
					itemView);
			nameText = UiUtil.findView(R.id.orderdetail_productname, itemView);
			countText = UiUtil
					.findView(R.id.orderdetail_productcount, itemView);
			priceText = UiUtil.findView(R.id.orderdetail_productprice, itemView);
		}
		return itemView;
	}

	@Override
	public void bindView(int pos, ViewGroup parentView, FlowLayoutAdapter adapter) {
		if (adapter.getItem(pos) instanceof ProductItem) {
			item = (ProductItem) adapter.getItem(pos);
			bindData();
		}
	}

	private void bindData() {
		if (item != null) {
			// Unlike CommentItemView, this row uses the delayed image loader and shows the item's
			// total price rather than a single price.
			UiUtil.displayImageDelayed(item.getPhotoUrl(), productImage);
			nameText.setText(TextUtil.trim(item.getProductName()));
			countText.setText(context.getString(
					R.string.orderdetail_label_productcount,
					item.getBuyCount()));
			priceText.setText(TextUtil.formatPrice(item.getTotalPrice()));
		}
	}

}
