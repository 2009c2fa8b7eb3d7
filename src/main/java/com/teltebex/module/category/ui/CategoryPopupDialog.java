/*
 * Shows the product list's categories as a full-screen popup over a dimmed backdrop. The
 * constructor wraps the given list, builds the content view once through initPopupWindow and sizes
 * the inherited popup window to match its parent. onDismiss reports the closing back to the host
 * activity so its category toggle is switched off.
 */
package com.teltebex.module.category.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.chunlaizhuang.store.R;
import com.teltebex.module.category.resp.CategoryItem;
import com.teltebex.util.CollectionUtils;
import com.teltebex.util.UiUtil;
import com.teltebex.util.listview.ItemListAdapter;
import com.teltebex.util.ui.dialog.PopupDialog;

import java.util.ArrayList;

public class CategoryPopupDialog extends PopupDialog {

	/************************** Fields **********************************/

	/** category items */
	private ArrayList<CategoryItem> categoryItems = null;

	private ProductListActivity productListActivity;

	/** root view */
	private View rootView = null;

	private View dimView = null;

	private ItemListAdapter categoryAdapter = null;

	private ListView listView = null;

	/************************** Anthor **********************************/

	/**
	 * Constructor
	 * 
	 * @param activity
	 */
	public CategoryPopupDialog(ProductListActivity activity,
			ArrayList<CategoryItem> categories) {
		super(activity, null);

		this.productListActivity = activity;
		// Assigned before initPopupWindow runs, because the adapter created there is given this
		// list.
		this.categoryItems = CollectionUtils.nonNullList(categories);
		View view = initPopupWindow();

		if (view != null) {
			popupWindow.setOutsideTouchable(true);
			// Both dimensions match the parent, so the popup covers the screen; the size comes
			// from these calls, and getContentWidth and getContentHeight just return 0.
			popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			popupWindow.setBackgroundDrawable(activity.getResources()
					.getDrawable(R.color.transparent));

			setContentView(view);
		}
	}

	/**
	 * Instantiate a specific window for this popupWindow
	 */
	public View initPopupWindow() {
		// Need instantiate for first time
		if (this.rootView == null) {
			this.rootView = UiUtil.inflateView(this.productListActivity,
					R.layout.productcategory_popupwindow);
			dimView = UiUtil.findView(R.id.productcategory_popupwindow_takeplace, this.rootView);
			// The placeholder area is drawn at 20% opacity to dim what lies behind the list.
			dimView.setAlpha(0.2f);
			
			this.listView = UiUtil.findView(
					R.id.template_listview_noraml, rootView);
			this.categoryAdapter = new ItemListAdapter(this.productListActivity,
					categoryItems, ProductCategoryItemView.class, this.listView);
		}

		return this.rootView;
	}

	/**
	 * Where define the content width
	 */
	@Override
	public int getContentWidth() {
		return 0;
	}

	/**
	 * Where define the content height
	 */
	@Override
	public int getContentHeight() {
		return 0;
	}

	/**
	 * Dismiss callback, let the host activity aware of the dismissal of popup
	 * dialog
	 */
	@Override
	public void onDismiss() {
		super.onDismiss();

		// Runs after the base dismissal, so the activity's category toggle is switched off however
		// the popup closes, including by a touch outside it.
		this.productListActivity.toggleCategoryPopup(false);
	}
}
