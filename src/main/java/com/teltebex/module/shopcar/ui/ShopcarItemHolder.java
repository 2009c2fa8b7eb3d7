/*
 * Binds one shopping-cart row to a ShopcarItem and hands the user's actions to ShopCarActivity.
 * createView inflates the row layout once, caches its child views and registers the holder as
 * click listener on seven tappable views. bindView then takes the item at a position from the
 * adapter and fills those views. Clicks never change the item directly: selection, count changes,
 * deletion and opening the product detail all go to the activity with the item's cart ID or SKU.
 * The activity is known only when the inflating context is a ShopCarActivity, and its editing flag
 * decides whether the row shows the price or the delete button.
 */
package com.teltebex.module.shopcar.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.chunlaizhuang.store.R;
import com.teltebex.module.Navigator;
import com.teltebex.module.shopcar.bean.ShopcarItem;
import com.teltebex.util.TextUtil;
import com.teltebex.util.UiUtil;
import com.teltebex.util.listview.ItemListAdapter;
import com.teltebex.util.listview.ListItemHolder;

public class ShopcarItemHolder implements View.OnClickListener, ListItemHolder {

    private View rootView = null;

    private View selectView = null;
    private TextView nameView = null;
    private ImageView photoView = null;
    private TextView propertyView = null;
    private View lessView = null;
    private View moreView = null;
    private TextView buyCountView = null;
    private TextView editDelView = null;

    private TextView priceView = null;
    private TextView delView = null;

    private View bottomLineOne = null;
    private View bottomLineTwo = null;

    private Context context = null;

    /**
     * Item most recently bound; onClick and changeBuyCount read it, so a click acts on whatever
     * bindView last set.
     */
    private ShopcarItem item = null;
    private View productLayout = null;

    private ShopCarActivity activity = null;

    @Override
    public View createView(Context context, int position) {
        // The null check means inflation happens once per holder; later calls return the same
        // cached view, which is why bindView and bindData reset every visibility they change.
        if (rootView == null) {
            this.context = context;
            // activity stays null for any other context, which disables the delete and detail
            // actions and leaves the price and delete visibility as inflated.
            if (context instanceof ShopCarActivity) {
                activity = (ShopCarActivity) context;
            }
            rootView = UiUtil.inflateView(context, R.layout.shopcar_item);
            selectView = UiUtil.findView(R.id.shopcaritem_selected, rootView);
            nameView = UiUtil.findView(R.id.shopcaritem_name, rootView);
            photoView = UiUtil.findView(R.id.shopcaritem_photo, rootView);
            propertyView = UiUtil.findView(R.id.shopcaritem_property,
                    rootView);
            lessView = UiUtil.findView(R.id.shopcaritem_less, rootView);
            moreView = UiUtil.findView(R.id.shopcaritem_more, rootView);
            buyCountView = UiUtil.findView(R.id.shopcaritem_buycount,
                    rootView);
            editDelView = UiUtil.findView(R.id.shopcaritem_edit_del, rootView);

            priceView = UiUtil.findView(R.id.shopcaritem_price, rootView);
            delView = UiUtil.findView(R.id.shopcaritem_del, rootView);

            bottomLineOne = UiUtil.findView(R.id.shopcaritem_bottomline1,
                    rootView);
            bottomLineTwo = UiUtil.findView(R.id.shopcaritem_bottomline2,
                    rootView);

            productLayout = UiUtil.findView(
                    R.id.shopcaritem_productlayout, rootView);

            selectView.setOnClickListener(this);
            lessView.setOnClickListener(this);
            moreView.setOnClickListener(this);
            editDelView.setOnClickListener(this);
            delView.setOnClickListener(this);
            nameView.setOnClickListener(this);
            productLayout.setOnClickListener(this);
        }
        return rootView;
    }

    @Override
    public void onItemClick(ItemListAdapter parentAdapter, int position, long dataId) {

    }

    @Override
    public void bindView(int position, ViewGroup parent,
                              BaseAdapter dataAdapter) {
        if (dataAdapter != null
                && dataAdapter.getItem(position) instanceof ShopcarItem) {
            item = (ShopcarItem) dataAdapter.getItem(position);
            bindData();
            // Only the last row hides both divider lines; with three items, position 2 hides them
            // and positions 0 and 1 show them.
            if (position == dataAdapter.getCount() - 1) {
                bottomLineOne.setVisibility(View.GONE);
                bottomLineTwo.setVisibility(View.GONE);
            } else {
                bottomLineOne.setVisibility(View.VISIBLE);
                bottomLineTwo.setVisibility(View.VISIBLE);
            }
        }
    }

    private void bindData() {
        if (item != null) {
            selectView.setSelected(item.isSelected());

            nameView.setText(TextUtil.trim(item.getProductName()));

            UiUtil.displayImageDirect(TextUtil.trim(item.getPhotoUrl()),
                    photoView);

            // INVISIBLE rather than GONE keeps the property line's space, so rows with and without
            // a property keep the same layout.
            if (TextUtil.isBlank(item.getProductProperty())) {
                propertyView.setVisibility(View.INVISIBLE);
            } else {
                propertyView.setText(TextUtil.trim(item
                        .getProductProperty()));
                propertyView.setVisibility(View.VISIBLE);
            }

            priceView.setText(TextUtil.formatPrice(item.getPrice()));

            if (activity != null) {
                // Editing mode swaps the price for the row's delete button; outside editing the
                // button is removed and the price is shown.
                if (activity.isEditing()) {
                    editDelView.setVisibility(View.VISIBLE);
                    priceView.setVisibility(View.GONE);
                } else {
                    editDelView.setVisibility(View.GONE);
                    priceView.setVisibility(View.VISIBLE);
                }
            }
            setBuyCount(item.getBuyCount());

        }
    }

    private void setBuyCount(int count) {
        buyCountView.setText(count + "");
        // The selected state marks a button as at its limit, and onClick ignores taps on a
        // selected less or more view; a count of 1 selects less, and a count at or above
        // ShopcarItem.MAX_COUNT selects more.
        if (count <= 1) {
            lessView.setSelected(true);
            moreView.setSelected(false);
        } else {
            lessView.setSelected(false);
            if (count >= ShopcarItem.MAX_COUNT) {
                moreView.setSelected(true);
            } else {
                moreView.setSelected(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == selectView) {
            // Toggles from the selection shown by the last bind, not from the item; the activity
            // receives the requested state.
            updateSelected(!selectView.isSelected());
        } else if (v == lessView && !lessView.isSelected()) {
            changeBuyCount(false);
        } else if (v == moreView && !moreView.isSelected()) {
            changeBuyCount(true);
        } else if (v == delView || v == editDelView) {
            if (activity != null) {
                activity.deleteItem(item.getCartID());
            }
        } else if (v == nameView || v == productLayout) {
            if (activity != null) {
                Navigator.openProductDetail(activity, item.getSku());
            }
        }
    }

    /**
     * Computes the next count from the item's stored count and sends it to the activity with the
     * cart ID; for example a count of 3 with increase becomes 4, while a stored 0 decreased
     * becomes -1 and is raised to 1.
     */
    private void changeBuyCount(boolean increase) {
        int buyCount = item.getBuyCount();
        if (increase) {
            buyCount++;
        } else {
            buyCount--;
        }
        // keep the count between 1 and 100
        if (buyCount < 1) {
            buyCount = 1;
        } else if (buyCount > ShopcarItem.MAX_COUNT) {
            buyCount = ShopcarItem.MAX_COUNT;
        }

        activity.updateItemCount(item.getCartID(), buyCount);
    }

    private void updateSelected(boolean selected) {
        activity.selectItem(item.getCartID(), selected);
    }

}
