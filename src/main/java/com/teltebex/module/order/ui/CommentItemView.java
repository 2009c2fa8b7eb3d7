/*
 * Renders one purchased product that is waiting for a comment as a list row, and opens the
 * post-comment screen from its button. The list adapter first calls createView, which inflates the
 * row and keeps its child views. It then calls bindView, which takes the WaitCommentItem at the
 * position and fills in the image, name, count and price. The click handler later uses the item
 * bound last and the context stored on first creation.
 */
package com.teltebex.module.order.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.chunlaizhuang.store.R;
import com.teltebex.module.Navigator;
import com.teltebex.module.order.bean.WaitCommentItem;
import com.teltebex.util.TextUtil;
import com.teltebex.util.UiUtil;
import com.teltebex.util.listview.ItemListAdapter;
import com.teltebex.util.listview.ListItemHolder;

public class CommentItemView implements ListItemHolder, View.OnClickListener {
	private View itemView = null;
	private TextView nameText = null;
	private ImageView productImage = null;
	private TextView priceText = null;
	private TextView countText = null;
	private TextView postButton = null;

	private Context context = null;
	private WaitCommentItem item = null;

	public CommentItemView() {
		super();
	}

	@Override
	public View createView(Context ctx, int pos) {
		// Inflation and view lookups run only on the first call. Later calls return the same
		// cached row, so each holder owns exactly one row view.
		if (itemView == null) {
			context = ctx;
			itemView = UiUtil.inflateView(ctx, R.layout.order_commentitem);
			nameText = UiUtil.findView(R.id.ordercomment_name, itemView);
			productImage = UiUtil.findView(R.id.ordercomment_img, itemView);
			priceText = UiUtil.findView(R.id.ordercomment_price, itemView);
			countText = UiUtil.findView(R.id.ordercomment_count, itemView);
			postButton = UiUtil.findView(R.id.ordercomment_post, itemView);

			postButton.setOnClickListener(this);
		}
		return itemView;
	}

	@Override
	public void bindView(int pos, ViewGroup parentView, BaseAdapter adapter) {
		// Positions outside the adapter and data of another type are skipped, which leaves the
		// previously bound item in place.
		if (pos >= 0 && pos < adapter.getCount()
				&& adapter.getItem(pos) instanceof WaitCommentItem) {
			item = (WaitCommentItem) adapter.getItem(pos);
			bindData();
		}
	}

	@Override
	public void onItemClick(ItemListAdapter adapter, int pos, long rowId) {
	}

	@Override
	public void onClick(View v) {
		if (v == postButton) {
			// The stored context is cast to Activity, so this holder must be created with an
			// Activity context. The item passed is the one bound most recently.
			Navigator.openPostComments((Activity) context, item);
		}
	}

	private void bindData() {
		if (item != null) {
			UiUtil.displayImageDirect(item.getProductImgUrl(), productImage);
			nameText.setText(TextUtil.trim(item.getProductName()));
			countText.setText(context.getResources().getString(
					R.string.orderdetail_label_productcount, item.getBuyCount()));
			priceText.setText(TextUtil.formatPrice(item.getPrice()));
		}
	}
}
