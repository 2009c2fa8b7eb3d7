/*
 * A Runnable that hides the tip on the OrderListActivity given to its constructor when it runs.
 */
package com.teltebex.module.order.ui;

/**
 * 我的--订单列表--隐藏提示
 *
 */
class OrderListTipHider implements Runnable {

    final OrderListActivity activity;

    OrderListTipHider(OrderListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideTip();
    }

}
