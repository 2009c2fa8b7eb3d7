/*
 * Renders one order row in a list and routes taps on that row to navigation or to the
 * OrderListActivity. createView inflates the layout once and caches its child views. The list then
 * calls bindView for a position, which stores the adapter and order and calls bindOrder to fill
 * the row. The same holder is reused for different orders, so bindOrder first resets buttons and
 * colours and then applies the state for the order's status. onClick and handleActionClick read
 * whichever order was bound last, so they need bindView to have run first.
 */
package com.teltebex.module.order.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chunlaizhuang.store.R;
import com.teltebex.module.Navigator;
import com.teltebex.module.order.OrderStatusText;
import com.teltebex.module.order.bean.OrderItem;
import com.teltebex.util.CollectionUtils;
import com.teltebex.util.TextUtil;
import com.teltebex.util.UiUtil;
import com.teltebex.util.listview.ItemListAdapter;
import com.teltebex.util.listview.ListItemHolder;
import com.teltebex.util.ui.activity.BaseActivity;

import java.util.ArrayList;

/**
 * 订单条目视图
 *
 */
public class OrderItemHolder implements View.OnClickListener, ListItemHolder {

    /**
     * Set only on the first createView call and used afterwards for resources, new image views and
     * navigation.
     */
    private Context context = null;

    /**
     * Child views looked up once in createView; they stay null until then, so bindOrder and
     * onClick need createView to have run.
     */
    private View itemView = null;
    private TextView dateView = null;
    private TextView timeView = null;
    private TextView statusView = null;
    private LinearLayout productListLayout = null;
    private TextView productCountView = null;
    private TextView needPayView = null;
    private View buttonLayout = null;
    private TextView actionButton = null;
    private TextView startPayButton = null;

    private View playLayout = null;
    private View playTopLine = null;
    private View playButton = null;

    /**
     * Replaced on every successful bindView; the click handlers act on these two values.
     */
    private OrderItem orderItem = null;
    private ItemListAdapter listAdapter = null;
    /**
     * Stays -1 until createView loads the real colours from resources.
     */
    private int redColor = -1;
    private int grayColor = -1;

    private void bindOrder() {
        // A holder that has never been bound to an order is left as it is.
        if (orderItem == null) {
            return;
        }

        dateView.setText(TextUtil.trim(orderItem.getDate()));
        timeView.setText(TextUtil.trim(orderItem.getTime()));
        statusView.setText(OrderStatusText.getOrderStatusText(orderItem.getOrderStatus()));

        int productCount = orderItem.getProductCount();
        // The product count fills the format argument of the string resource; for example, 3
        // products gives that text with 3 in place.
        productCountView.setText(context.getResources().getString(R.string.orderlist_label_productcount,
                productCount));

        needPayView.setText(TextUtil.formatPrice(orderItem.getTotalPrice()));



        // The holder is reused, so the buttons, pay colour and status colour left by the previous
        // order are reset here; the status branches below then switch on only what they need.
        buttonLayout.setVisibility(View.GONE);

        actionButton.setVisibility(View.GONE);
        startPayButton.setVisibility(View.GONE);

        needPayView.setTextColor(Color.BLACK);
        statusView.setTextColor(redColor);

        this.bindProductImages(orderItem.getProductImgList());

        // Set to true only for statuses 3, 4 and 5; every other status hides the play area.
        boolean isPlayLayoutVisible = false;
        // Status 0 shows both the pay button and the action button with the cancel label, and
        // makes the amount red.
        if (orderItem.getOrderStatus() == 0) {
            statusView.setTextColor(redColor);

            actionButton.setText(R.string.orderlist_label_cancel);
            startPayButton.setVisibility(View.VISIBLE);
            actionButton.setVisibility(View.VISIBLE);
            buttonLayout.setVisibility(View.VISIBLE);
            needPayView.setTextColor(redColor);
        } else if (7 == orderItem.getOrderStatus()) {
            // Status 7 greys the status text and shows no buttons.
            statusView.setTextColor(grayColor);
        } else if (15 == orderItem.getOrderStatus()) {
            // 状态15不做额外处理
        } else if (3 == orderItem.getOrderStatus()) {
            // Statuses 3 and 4 get a single action button, and handleActionClick decides what it
            // does.
            showActionButton(R.string.orderlist_label_confirm_receive);
            isPlayLayoutVisible = true;
        } else if (4 == orderItem.getOrderStatus()) {
            showActionButton(R.string.orderlist_label_tocomments);
            isPlayLayoutVisible = true;
        } else if (5 == orderItem.getOrderStatus()) {
            statusView.setTextColor(grayColor);
            isPlayLayoutVisible = true;
        }

        // Runs for every status, so the play area hidden for an earlier order stays hidden.
        setPlayLayoutVisible(isPlayLayoutVisible);
    }

    /**
     * 显示带操作按钮的布局
     *
     * @param textRes
     */
    private void showActionButton(int textRes) {
        // Shows only the action button; the pay button is hidden because the caller's status does
        // not use it.
        buttonLayout.setVisibility(View.VISIBLE);
        actionButton.setVisibility(View.VISIBLE);
        startPayButton.setVisibility(View.GONE);
        actionButton.setText(textRes);
    }

    /**
     * 设置商品图片区域
     *
     * @param productImgList
     */
    private void bindProductImages(ArrayList<OrderItem.ProductImg> productImgList) {
        // Reuses the image children already in the layout and creates new ones only for extra
        // images. Surplus children are cleared with bindImg(null), not removed. For example, with
        // 4 children and 2 images, children 0 and 1 are rebound and 2 and 3 are cleared; with 4
        // children and 5 images, all 4 are rebound and one is added.
        final int existCount = productListLayout.getChildCount();
        final int newCount = CollectionUtils.sizeOf(productImgList);
        OrderItemImgView imgView = null;

        for (int i = 0; i < newCount; i++) {
            if (i < existCount) {
                // Each child's tag is read as the OrderItemImgView that built it.
                imgView = (OrderItemImgView) productListLayout.getChildAt(i).getTag();
            } else {
                imgView = new OrderItemImgView(context);
                productListLayout.addView(imgView.getView());
            }
            imgView.bindImg(productImgList.get(i));
        }

        if (existCount > newCount) {
            for (int i = newCount; i < existCount; i++) {
                imgView = (OrderItemImgView) productListLayout.getChildAt(i).getTag();
                // A child without a tag is skipped.
                if (imgView != null) {
                    imgView.bindImg(null);
                }
            }
        }
    }

    /**
     * The line and the layout are always shown or hidden together.
     */
    private void setPlayLayoutVisible(boolean isVisible) {
        if (isVisible) {
            playTopLine.setVisibility(View.VISIBLE);
            playLayout.setVisibility(View.VISIBLE);
        } else {
            playTopLine.setVisibility(View.GONE);
            playLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Status 3 asks the activity to request receipt, status 4 switches the activity to tab 4, and
     * status 0 cancels the order; any other status does nothing.
     */
    private void handleActionClick() {
        if (3 == orderItem.getOrderStatus()) {
            if (listAdapter == null) {
                return;
            }
            // The adapter's activity is cast to OrderListActivity, so this holder is meant to be
            // used on that screen.
            OrderListActivity activity = (OrderListActivity) listAdapter.getActivity();
            if (activity != null) {
                activity.requestReceipt(orderItem);
            }
        } else if (4 == orderItem.getOrderStatus()) {
            ((OrderListActivity) listAdapter.getActivity()).selectTab(4);
        } else if (orderItem.getOrderStatus() == 0) {
            if (listAdapter == null) {
                return;
            }
            OrderListActivity activity = (OrderListActivity) listAdapter.getActivity();
            if (activity != null) {
                activity.cancelOrder(orderItem);
            }
        }
    }

    private void fetchFirstImageUrl() {
        if (CollectionUtils.isListEmpty(orderItem.getProductImgList())) {
            return;
        }

        String imgUrl = orderItem.getProductImgList().get(0).getImgUrl();
    }

    @Override
    public View createView(Context ctx, int index) {
        // The view is built only on the first call; later calls return the cached view and ignore
        // ctx and index.
        if (itemView == null) {
            context = ctx;
            grayColor = context.getResources().getColor(R.color.C9E9E9E);
            redColor = context.getResources().getColor(R.color.CF35959);
            itemView = UiUtil.inflateView(ctx, R.layout.orderlist_item);
            dateView = UiUtil.findView(R.id.orderitem_date, itemView);
            timeView = UiUtil.findView(R.id.orderitem_time, itemView);
            statusView = UiUtil.findView(R.id.orderitem_status, itemView);
            productListLayout = UiUtil.findView(R.id.orderitem_productlist, itemView);
            productCountView = UiUtil.findView(R.id.orderitem_productcount, itemView);
            needPayView = UiUtil.findView(R.id.orderitem_needpay, itemView);
            buttonLayout = UiUtil.findView(R.id.orderitem_btnlayout, itemView);
            actionButton = UiUtil.findView(R.id.orderitem_btn, itemView);
            startPayButton = UiUtil.findView(R.id.orderitem_startpay, itemView);
            playLayout = UiUtil.findView(R.id.orderitem_xiaomifeng, itemView);
            playTopLine = UiUtil.findView(R.id.orderitem_xiaomifeng_topline, itemView);
            playButton = UiUtil.findView(R.id.orderitem_xiaomifeng_play, itemView);
            // Clears the layout's existing children so that bindProductImages counts and reuses
            // only the image views it added itself.
            productListLayout.removeAllViews();

            // The holder listens to five views, and onClick tells them apart by identity.
            actionButton.setOnClickListener(this);
            startPayButton.setOnClickListener(this);
            playButton.setOnClickListener(this);
            itemView.setOnClickListener(this);
            productListLayout.setOnClickListener(this);
        }
        return itemView;
    }

    @Override
    public void bindView(int index, ViewGroup vGroup, BaseAdapter listAdapter) {
        // An unsupported adapter or item leaves the previous binding in place.
        if (!(listAdapter instanceof ItemListAdapter)) {
            return;
        }

        if (!(listAdapter.getItem(index) instanceof OrderItem)) {
            return;
        }
        this.listAdapter = (ItemListAdapter) listAdapter;
        this.orderItem = (OrderItem) listAdapter.getItem(index);
        bindOrder();
    }

    /**
     * Left empty; row taps reach onClick through the listener that createView sets on itemView.
     */
    @Override
    public void onItemClick(ItemListAdapter adapter, int index, long id) {
    }

    /**
     * Assumes bindView has set an order and that the context is a BaseActivity. Tapping the row or
     * image strip opens the detail page for every status except 0; a status-0 row offers the pay
     * button instead.
     */
    @Override
    public void onClick(View v) {
        if (v == productListLayout || v == itemView) {
            if (orderItem.getOrderStatus() != 0) {
                Navigator.openOrderDetail((BaseActivity) context, orderItem.getOrderID());
            }
        } else if (v == actionButton) {
            handleActionClick();
        } else if (v == startPayButton) {
            // The pay button is shown only for status 0.
            Navigator.openOrderDetailPay((BaseActivity) context, orderItem.getOrderID());
        } else if (v == playButton) {
            Navigator.openXiaomifengPage((BaseActivity) context, orderItem.getPlayUrl());
        }
    }
}
