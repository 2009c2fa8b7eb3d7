/*
 * Two-column product-card template. initView inflates its own layout rather than the shared
 * dynamic root and wraps each column's layout in a ProductItemView. bindData fills up to two cards
 * from the first two list items through bindProduct, which takes the labels from the item's style
 * and the SKU and discount from a Product extra.
 */
package com.teltebex.module.main.template.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.chunlaizhuang.store.R;
import com.teltebex.module.category.ui.ProductItemView;
import com.teltebex.module.main.resp.ModuleGroup.Product;
import com.teltebex.module.main.template.model.ItemData;
import com.teltebex.module.main.template.model.ProductLabels;
import com.teltebex.module.main.template.model.TemplateInfo;
import com.teltebex.util.log.LogUtil;

import java.util.ArrayList;

public class DLayoutProduct2Column extends BasicModelView {
	
	private ProductItemView itemV1, itemV2;

	public DLayoutProduct2Column(Context ctx) {
		super(ctx);
	}

	public int columnIndex = 0;
	
	@Override
	@SuppressWarnings("unchecked")
	public void bindData(TemplateInfo data) {
		if (data == null) return;

		ArrayList<ItemData> itemList = data.getItemList();
		// A null or empty list returns at once and leaves both cards as they were.
		if (itemList == null || itemList.size() <= 0) return;
		
		for (int i = 0; i < 2; i++) {
			try {
				// Only index 1 can be missing here, since an empty list already returned: a
				// one-item list makes the second card INVISIBLE, so it keeps its space in the row.
				if (i >= itemList.size()) {
					if (itemV1 != null && i == 0) {
						itemV1.getView().setVisibility(View.GONE);
					} else if(itemV2 != null && i == 1){
						itemV2.getView().setVisibility(View.INVISIBLE);
					}
					
					continue;
				}

				final ItemData item = itemList.get(i);
				
				ProductLabels style = item.getStyle();
				// An item without labels is skipped, leaving that card as it was rather than
				// hiding it.
				if (style == null)	continue;
				
				
				if(itemV1 != null && i == 0) {
					bindProduct(itemV1, item, style);
				}else if(itemV2 != null && i == 1){
					bindProduct(itemV2, item, style);
				}
			} catch (Exception e) {
				LogUtil.logError(e);
				// Unlike the other templates, an exception ends the whole bind, so the second card
				// is not touched after a failure on the first.
				return;
			}
		}
	}

	private void bindProduct(ProductItemView view, final ItemData item, ProductLabels style) {
		String sku = null;
		String disc = null;
		
		// A non-Product extra, including null, leaves sku and disc null.
		if (item.getExtra() instanceof Product) {
			Product p = (Product) item.getExtra();
			sku = p.getProductSku();
			disc = p.getDiscount();
		}
		
		// Made visible again because an earlier bind may have hidden this card.
		view.getView().setVisibility(View.VISIBLE);
		view.bindStrings(sku, style.getTitle(),
				item.getImageUrl(), style.getSubtitle(),
				style.getBadge(), disc);
	}

	@Override
	protected void initView() {
		super.initView();
		
		// rootLayout stays null in this template; only rootView is set.
		rootView = LayoutInflater.from(context).inflate(R.layout.dlayout_product_2column, null, false);
		
		LinearLayout v1 = (LinearLayout) rootView.findViewById(R.id.product_2column_layout1);
		LinearLayout v2 = (LinearLayout) rootView.findViewById(R.id.product_2column_layout2);
		
		itemV1 = new ProductItemView(context, v1);
		itemV2 = new ProductItemView(context, v2);
		
	}

	@Override
	public View getRootView() {
		// Delegates unchanged, so the root view is tagged with this object as in the base class.
		return super.getRootView();
	}
}
