/*
 * Popup for choosing a quantity and one attribute per product option before an immediate purchase.
 * The constructor builds the view through initPopupWindow, which shows the first image, the price
 * and one FlowLayoutAdapter row per attribute line, and preselects the first in-stock attribute of
 * each option. selectedAttributes maps option id to the chosen attribute. It is shared with
 * AttributeItemView through isAttributeSelected and onAttributeSelected. Each new choice asks the
 * activity for a price and rebinds all rows. Submit hands the quantity and chosen attributes to a
 * ProductDetailActivity host and dismisses.
 */
package com.teltebex.module.shopcar.ui;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chunlaizhuang.store.R;
import com.teltebex.module.category.resp.ProductDetailinfo;
import com.teltebex.module.category.ui.ProductDetailActivity;
import com.teltebex.module.shopcar.bean.ProductAttributeItem;
import com.teltebex.module.shopcar.bean.ProductOptions;
import com.teltebex.module.shopcar.bean.SelectedProductAttributeItem;
import com.teltebex.module.shopcar.bean.ShopcarItem;
import com.teltebex.util.CollectionUtils;
import com.teltebex.util.DimenUtils;
import com.teltebex.util.ScreenUtils;
import com.teltebex.util.TextUtil;
import com.teltebex.util.UiUtil;
import com.teltebex.util.listview.FlowLayoutAdapter;
import com.teltebex.util.ui.activity.BaseActivity;
import com.teltebex.util.ui.dialog.PopupDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This dialog lets the user choose quantity and attributes of a product to buy
 */
public class ImmediateBuyDialog extends PopupDialog{
	/** The root view of the UI */
	private View rootView = null;
	private View takePlaceView = null;
	private View rightButton = null;
	private ImageView photoView = null;
	private TextView priceView = null;
	private View lessButton = null;
	private View moreButton = null;
	private View line1 = null;
	private View line2 = null;
	private TextView countView = null;
	private LinearLayout attributeLayout = null;
	private TextView submitButton = null;

	private ProductDetailinfo productDetail = null;
	/**
	 * Handed back unchanged to onAttributeConfirmed, so the activity knows which entry the choice
	 * belongs to.
	 */
	private int position = 0;
	/**
	 * Kept between 1 and ShopcarItem.MAX_COUNT by changeQuantity.
	 */
	private int quantity = 1;
	/**
	 * Created lazily. It stays null when no option has attributes, and submit then sends no
	 * attributes.
	 */
	private HashMap<String,ProductAttributeItem> selectedAttributes = null;
	private BaseActivity activity;
	
	/**
	 * Check the count, change quantity button state
	 * @param count
	 */
	private void showQuantity(int count)
	{
		countView.setText(""+count);
		// A selected less or more button marks a bound it has reached, and onClick ignores taps on
		// a selected button. The more button is only updated when count is above 1.
		if(count <= 1)
		{
			lessButton.setSelected(true);
		}
		else
		{
			lessButton.setSelected(false);
			if(count >= ShopcarItem.MAX_COUNT)
			{
				moreButton.setSelected(true);
			}
			else
			{
				moreButton.setSelected(false);
			}
		}
	}
	/**
	 * Bind following options to immediate buy dialog
	 */
	private void bindOptions(ArrayList<ProductOptions> options)
	{
		if(CollectionUtils.isListEmpty(options))
		{
			attributeLayout.setVisibility(View.GONE);
			line1.setVisibility(View.GONE);
			line2.setVisibility(View.GONE);
		}
		else
		{
			attributeLayout.setVisibility(View.VISIBLE);
			line1.setVisibility(View.VISIBLE);
			line2.setVisibility(View.VISIBLE);
			// Clears rows left from an earlier binding before the new ones are added.
			attributeLayout.removeAllViews();
			for(ProductOptions option : options)
			{
				if(!CollectionUtils.isListEmpty(option.getAttributeList()))
				{
					if(selectedAttributes == null)
					{
						selectedAttributes = new HashMap<String,ProductAttributeItem>();
					}
					// The attributes arrive already split into display lines, and each line
					// becomes its own flow adapter view.
					ArrayList<ArrayList<ProductAttributeItem>> lines = option.getAttributeArrayList();
					// The first attribute in stock of each option is preselected, keyed by option id.
					for(ProductAttributeItem first : option.getAttributeList())
					{
						// If no attribute of an option is in stock, the option gets no entry, and
						// submit leaves it out.
						if(first.isHaveStock())
						{
							selectedAttributes.put(option.getOptionID(), first);
							break;
						}
					}
					for(ArrayList<ProductAttributeItem> items : lines)
					{
						// The callback is this dialog, which AttributeItemView casts back to read
						// and change the selection.
						FlowLayoutAdapter adapter = new FlowLayoutAdapter(context, AttributeItemView.class, false, 4);
						adapter.setCallback(this);
						adapter.setSelectable(false);
						adapter.setData(items);
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimenUtils.getPixelSize(context, R.dimen.h88dip));
						params.gravity = Gravity.CENTER_VERTICAL;
						attributeLayout.addView(adapter.getView(),params);
					}
				}
			}
		}
	}
	/**
	 *  Change buy quantity
	 */
	private void changeQuantity(boolean increase)
	{
		int count = quantity;
		if(increase)
		{
			count ++;
		}
		else
		{
			count --;
		}
		// Clamps the count to 1..MAX_COUNT. For example, at quantity 1 a decrease gives 0 and is
		// raised back to 1. Unlike onAttributeSelected, a new quantity does not request a price.
		if(count < 1)
		{
			count = 1;
		}
		else if(count > ShopcarItem.MAX_COUNT)
		{
			count = ShopcarItem.MAX_COUNT;
		}
		quantity = count;
		showQuantity(count);
	}
	/**
	 * Submit user's selection, do it now
	 */
	private void submitImmediately()
	{
		// Only a ProductDetailActivity host can take the result; with any other host the submit
		// does nothing and the dialog stays open.
		if(activity instanceof ProductDetailActivity)
		{
			ProductAttributeItem[] items = null;
			if(selectedAttributes != null)
			{
				try
				{
					// The array follows HashMap iteration order, not the order of the options.
					items = selectedAttributes.values().toArray(new ProductAttributeItem[0]);
				}
				catch(Exception e)
				{
					// submit without attributes
				}
			}
			((ProductDetailActivity)activity).onAttributeConfirmed(position, 
					new SelectedProductAttributeItem(quantity, items));
			dismiss();
		}
	}
	/**
	 * @param activity
	 * @param productDetail
	 * @param position
	 */
	public ImmediateBuyDialog(BaseActivity activity,ProductDetailinfo productDetail,int position) {
		super(activity, null);
		this.activity = activity;
		this.position = position;
		this.productDetail = productDetail;
		// initPopupWindow reads activity and productDetail, so both fields must be set before this
		// call.
		View view = initPopupWindow();
		if(view != null)
		{
			popupWindow.setOutsideTouchable(true);
			// The height comes from getContentWidth, which returns the screen height, so the popup
			// spans the full screen over a transparent background.
			popupWindow.setHeight(getContentWidth());
			popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
			popupWindow.setBackgroundDrawable(activity.getResources().getDrawable( R.color.transparent));
			this.setContentView(view);
		}
	}

	/**
	 * Builds the view only once. A later call returns the cached root without rebinding the
	 * product data.
	 */
	public View initPopupWindow() {
		if(rootView == null)
		{
			rootView = UiUtil.inflateView(activity, R.layout.settle_immediatelybuy);
			takePlaceView = UiUtil.findView(R.id.immediatelybuy_takeplace,rootView);
			// The dimmed area above the panel; tapping it closes the dialog.
			takePlaceView.setAlpha(0.2f);
			rightButton = UiUtil.findView(R.id.immediatelybuy_rightbtn,rootView);
			photoView = UiUtil.findView(R.id.immediatelybuy_photo,rootView);
			priceView = UiUtil.findView(R.id.immediatelybuy_price,rootView);
			lessButton = UiUtil.findView(R.id.immediatelybuy_less,rootView);
			moreButton = UiUtil.findView(R.id.immediatelybuy_more,rootView);
			line1 = UiUtil.findView(R.id.immediatelybuy_line1,rootView);
			line2 = UiUtil.findView(R.id.immediatelybuy_line2,rootView);
			countView  = UiUtil.findView(R.id.immediatelybuy_buycount,rootView);
			submitButton = UiUtil.findView(R.id.immediatelybuy_dosubmit,rootView);
			attributeLayout  = UiUtil.findView(R.id.immediatelybuy_attributelayout,rootView);
			takePlaceView.setOnClickListener(this);
			rightButton.setOnClickListener(this);
			submitButton.setOnClickListener(this);
			lessButton.setOnClickListener(this);
			moreButton.setOnClickListener(this);
			// Uses the first product image. When the image list is empty, null is passed to
			// TextUtil.trim.
			UiUtil.displayImageDelayed(
                    TextUtil.trim(CollectionUtils.sizeOf(productDetail.getProductImgList()) > 0 ? productDetail.getProductImgList().get(0) : null),
                    photoView);
			// showQuantity is not called here, so the less button starts unselected. A decrease
			// from 1 is still pulled back to 1 by changeQuantity.
			countView.setText(""+quantity);
			setPrice(productDetail.getPrice());
			bindOptions(productDetail.getAvailableOptionList());
		}
		return rootView;
	}

	@Override
	public void showAt(View parent) {
		// Gravity.FILL at offset 0,0 lays the popup over the whole parent window.
		popupWindow.showAtLocation(parent, Gravity.FILL, 0, 0);
	}
	/**
	 * Saving user's selection, call parent dialog to refresh UI
	 */
	public void onAttributeSelected(ProductAttributeItem item)
	{
		if(selectedAttributes == null)
		{
			selectedAttributes = new HashMap<String,ProductAttributeItem>();
		}
		// Keyed by option id, so this replaces any earlier choice for the same option. The price
		// request then uses the current quantity with all chosen attributes.
		selectedAttributes.put(item.getOptionID(), item);
		// request price
		SelectedProductAttributeItem attributeItem = new SelectedProductAttributeItem(quantity, selectedAttributes.values().toArray(new ProductAttributeItem[0]));
		((ProductDetailActivity)activity).requestPrice(attributeItem);
		// refresh UI
		FlowLayoutAdapter adapter;
		View view;
		// Rows are matched by a FlowLayoutAdapter tag, and children without one are skipped.
		// notifyChanged makes every chip ask isAttributeSelected again.
		for(int i = 0; i < attributeLayout.getChildCount(); i ++)
		{
			view = attributeLayout.getChildAt(i);
			if(view.getTag() instanceof FlowLayoutAdapter)
			{
				adapter = (FlowLayoutAdapter) view.getTag();
				adapter.notifyChanged();
			}
		}
	}
	/**
	 * Display price of selected item
	 * @param price
	 */
	public void setPrice(String price)
	{
		// Prefixes the formatted price with the buy-now label from resources.
		priceView.setText(context.getResources().getString(R.string.productdetail_label_buynow_price)+TextUtil.formatPrice(price));
	}
	/**
	 * Whether the given attribute is selected for the option
	 * @param option
	 * @param attributeID
	 * @return
	 */
	public boolean isAttributeSelected(String option, String attributeID)
	{
		// Returns false when the option or id is blank, when nothing has been selected yet, or
		// when the option has no entry.
		if(TextUtil.isNotBlank(option) && TextUtil.isNotBlank(attributeID)
				&& selectedAttributes != null)
		{
			ProductAttributeItem item = selectedAttributes.get(option);
			if(item != null)
			{
				return attributeID.equals(item.getId());
			}
		}
		return false;
	}

	@Override
	public int getContentWidth() 
	{
		return ScreenUtils.getScreenHeight(activity);
	}

	@Override
	public int getContentHeight() {
		//no use
		return 0;
	}
	
	/**
	 * Less and more taps only act while their button is unselected; showQuantity selects a button
	 * at its bound.
	 */
	public void onClick(View v)
	{
		if(v == takePlaceView 
				|| v == rightButton)
		{
			this.dismiss();
		}
		else if(v == submitButton)
		{
			submitImmediately();
		}
		else if(v == lessButton && !lessButton.isSelected())
		{
			changeQuantity(false);
		}
		else if(v == moreButton && !moreButton.isSelected())
		{
			changeQuantity(true);
		}
	}
}
