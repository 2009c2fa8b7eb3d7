/*
 * Row of up to five icon-and-name entries. initView pads the shared root, sets its background and
 * registers a global-layout listener, while buildItems adds five equal-weight entry layouts.
 * bindData first makes sure a content width and the entries exist, then fills one entry per list
 * item and hides the rest.
 */
package com.teltebex.module.main.template.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.chunlaizhuang.store.R;
import com.teltebex.module.main.template.BindableItem;
import com.teltebex.module.main.template.model.ItemData;
import com.teltebex.module.main.template.model.TemplateInfo;
import com.teltebex.module.main.template.style.ViewPaddingUtils;
import com.teltebex.util.DimenUtils;
import com.teltebex.util.ScreenUtils;
import com.teltebex.util.UiUtil;
import com.teltebex.util.log.LogUtil;

import java.util.ArrayList;

public class DLayoutFuncArea5 extends BasicModelView {
	
	/**
	 * Root width minus horizontal padding; a value below 1 means not yet known.
	 */
	public int measuredWidth = 0;
	private int itemCount = 5;
	
	/**
	 * Assigned after initView has run, because field initializers follow the base constructor, so
	 * initView must not use this list.
	 */
	ArrayList<FuncAreaHolder> itemHolders = new ArrayList<FuncAreaHolder>();
	private ArrayList<View> itemViews = new ArrayList<View>();

	public DLayoutFuncArea5(Context ctx) {
		super(ctx);
	}

	/**
	 * Each call appends itemCount new holders and layouts to the root; bindData calls it only
	 * while itemHolders is empty.
	 */
	final void buildItems() {
		if(this.measuredWidth < 1) {
			// Uses the measured width here, whereas bindData uses getWidth and then the screen
			// width.
			measuredWidth = this.rootLayout.getMeasuredWidth() - (rootLayout.getPaddingLeft() + rootLayout.getPaddingRight());
		}
		
		for (int i = 0; i < itemCount; i++) {
			final FuncAreaHolder holder = new FuncAreaHolder(this);
			
			holder.layout =  UiUtil.inflateView(context, R.layout.dlayout_funarea_item);
			holder.image = UiUtil.findView(R.id.fun_iv, holder.layout);
			holder.title = UiUtil.findView(R.id.fun_name, holder.layout);
			// On the first build the five image tags run 0 to 4.
			holder.image.setTag(tagCounter++);
			
			itemHolders.add(holder);
			
			// Zero width with weight 1 splits the row into five equal columns.
			LayoutParams param = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
			param.weight = 1;
			
			this.rootLayout.addView(holder.layout, param);
		}
	}

	@Override
	protected void initView() {
		rootView = LayoutInflater.from(context).inflate(
				R.layout.dynamiclayout_root, null, false);
		rootLayout = (LinearLayout) rootView.findViewById(R.id.dlayout_root);

		// The same w10dip padding on left and right, with top and bottom set to 0.
		int lr = DimenUtils.getPixelSize(context, R.dimen.w10dip);
		ViewPaddingUtils.setPaddingIfSet(rootLayout, lr, 0, lr, 0);
		
		// The empty color string always takes the resource path, using getBackgroundColor's
		// resource id with padding restored.
		ViewPaddingUtils.setBackgroundColorOrRes(rootLayout, "",
				getBackgroundColor());
		
		// Registered before any binding; FuncAreaLayoutListener is constructed with this view.
		rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new FuncAreaLayoutListener(this));

		super.initView();
	}

	@Override
	public void bindData(TemplateInfo data) {
		if (data == null)
			return;

		// Width fallback: root getWidth minus padding, then screen width minus padding, e.g. a
		// 1080 screen with 30px padding on each side gives 1020.
		if (this.measuredWidth < 1) {
			this.measuredWidth = this.rootLayout.getWidth()
					- (rootLayout.getPaddingLeft() + rootLayout
							.getPaddingRight());
			if (this.measuredWidth < 1) {
				this.measuredWidth = ScreenUtils.getScreenWidth(context)
						- (rootLayout.getPaddingLeft() + rootLayout
								.getPaddingRight());
			}
			
			// Entries are built here only when the width was still unknown on entry and none exist
			// yet.
			if(itemHolders.size() < 1) {
				buildItems();
			}
		}

		try {
			ArrayList<ItemData> itemList = data.getItemList();
			
			if (itemList != null && itemList.size() > 0) {
				for (int i = 0; i < itemCount; i++) {
					FuncAreaHolder holder = itemHolders.get(i);
					
					// Example: three items show entries 0 to 2 and set 3 and 4 to GONE; items
					// beyond the fifth are ignored.
					if (i >= itemList.size()) {
						holder.layout.setVisibility(View.GONE);
						continue;
					}
					
					BindableItem item = itemList.get(i);
					// Set visible again because an earlier bind with a shorter list may have
					// hidden this entry.
					holder.layout.setVisibility(View.VISIBLE);
					
					holder.title.setText(item.getText());
					holder.title.setVisibility(View.VISIBLE);
					
					bindImageWithClick(item, holder.image);
				}
			}
		} catch (Exception e) {
			LogUtil.logError(e);
		}
	}
}
