/*
 * Wraps one inflated product thumbnail for an order row. The constructor stores the wrapper as the
 * view's tag so it can be fetched from the view later. bindImg hides the view when the image or
 * its URL is missing or blank, and otherwise shows the view and loads the image.
 */
package com.teltebex.module.order.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chunlaizhuang.store.R;
import com.teltebex.module.order.bean.OrderItem;
import com.teltebex.util.TextUtil;
import com.teltebex.util.UiUtil;

public class OrderItemImgView {

	private View itemView = null;
	private Context context = null;

	private ImageView productImage = null;

	public OrderItemImgView(Context ctx) {
		context = ctx;
		itemView = UiUtil.inflateView(context,
				R.layout.orderlist_item_productitem);
		productImage = UiUtil.findView(R.id.orderitem_productitem_img, itemView);
		itemView.setTag(this);
	}
	
	public View getView(){
		return itemView;
	}

	public void bindImg(OrderItem.ProductImg img) {
		String imgUrl = null;
		if(img != null){
			imgUrl = img.getImgUrl();
		}
		if (TextUtil.isBlank(imgUrl)) {
			itemView.setVisibility(View.GONE);
		} else {
			itemView.setVisibility(View.VISIBLE);
			UiUtil.displayImageDirect(imgUrl,productImage);
		}
	}
}
