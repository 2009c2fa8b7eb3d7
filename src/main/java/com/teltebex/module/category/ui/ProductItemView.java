/*
 * Wraps one product row: it takes a given view or inflates product_item, then binds a name, photo,
 * prices, discount and stock badge to it. A click on the row opens the product detail for the
 * bound sku. The view's tag is set to this object, so code holding only the view can get the
 * wrapper back.
 */
package com.teltebex.module.category.ui;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chunlaizhuang.store.R;
import com.teltebex.module.category.resp.ProductItem;
import com.teltebex.util.TextUtil;
import com.teltebex.util.UiUtil;
import com.teltebex.util.ui.activity.BaseActivity;

public class ProductItemView implements View.OnClickListener {

	private View itemView = null;
	private ImageView photoView = null;
	private TextView nameView = null;
	private TextView salePriceView = null;
	private TextView originalPriceView = null;
	private TextView discountView = null;
	private TextView outOfStockView = null;
	private Context context = null;

	private String sku = null;

	public ProductItemView(Context context) {
		this(context, null);
	}

	public ProductItemView(Context context, View view) {
		super();
		this.context = context;
		this.itemView = view;
		initViews();
	}

	private void initViews() {
		// With no view supplied, a new row is inflated.
		if (itemView == null)
			itemView = UiUtil.inflateView(context, R.layout.product_item);
		photoView = UiUtil.findView(R.id.productitem_photo, itemView);
		nameView = UiUtil.findView(R.id.productitem_name, itemView);
		salePriceView = UiUtil.findView(R.id.productitem_salceprice, itemView);
		originalPriceView = UiUtil.findView(R.id.productitem_price, itemView);
		// setFlags replaces the paint's flags, leaving only strike-through and anti-aliasing.
		originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		discountView = UiUtil.findView(R.id.productitem_discount, itemView);
		outOfStockView = UiUtil.findView(R.id.productitem_outofstock, itemView);

		// The discount and out-of-stock badges stay hidden until a bind decides otherwise.
		outOfStockView.setVisibility(View.GONE);
		discountView.setVisibility(View.GONE);

		itemView.setOnClickListener(this);
		itemView.setTag(this);
	}

	public View getView() {
		return itemView;
	}

	private void bindValues(String sku, String name, String photo, String salePrice, String originalPrice, String discount, boolean inStock) {
		this.sku = sku;

		UiUtil.displayImageWithOptions(photo, photoView, false, true);

		nameView.setText(TextUtil.trim(name));

		salePriceView.setText(TextUtil.formatPrice(salePrice));
		// The original price appears only when it is non-blank and differs from the sale price as
		// an exact string. "15.00" against "12.00" shows it; "12.00" against "12.00" hides it.
		if (TextUtil.isBlank(originalPrice)) {
			originalPriceView.setVisibility(View.GONE);
		} else {
			if (originalPrice.equals(salePrice)) {
				originalPriceView.setVisibility(View.GONE);
			} else {
				originalPriceView.setVisibility(View.VISIBLE);
				originalPriceView.setText(TextUtil.formatPrice(originalPrice));
			}
		}

		if (TextUtil.isBlank(discount)) {
			discountView.setVisibility(View.GONE);
		} else {
			discountView.setVisibility(View.VISIBLE);
			discountView.setText(discount);
		}

		if (inStock) {
			outOfStockView.setVisibility(View.GONE);
		} else {
			outOfStockView.setVisibility(View.VISIBLE);
		}
	}

	public void bindItem(ProductItem item) {
		// A null item binds nothing, so the row keeps whatever it showed before.
		if (item != null) {
			bindValues(item.getSku(),
					item.getProductName(),
					item.getPhotoUrl(),
					item.getSalePrice(),
					item.getPrice(),
					item.getDiscount(), item.isInStock());
		}
	}

	/**
	 * Always binds as in stock, so the out-of-stock badge is hidden.
	 */
	public void bindStrings(String sku, String name, String photo, String salePrice, String originalPrice, String discount) {
		bindValues(sku, name, photo, salePrice, originalPrice, discount, true);
	}

	@Override
	public void onClick(View v) {
		if (v == itemView) {
			// Clicks before any bind, or with a blank sku, do nothing. The context must be a
			// BaseActivity, or the cast fails.
			if (!TextUtil.isBlank(sku)) {
				com.teltebex.module.Navigator.openProductDetail(((BaseActivity) context), sku);
			}
		}
	}

}
