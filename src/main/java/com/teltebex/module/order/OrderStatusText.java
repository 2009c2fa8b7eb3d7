package com.teltebex.module.order;

import com.chunlaizhuang.store.R;

/**
 * 订单状态的显示文字
 */
public class OrderStatusText {

	/**
	 * The string resource of a status: 0 unpaid, 15 unshipped, 3 shipped, 4 received (to review),
	 * 5 finished, 7 cancelled. Any other status reads as being processed, so 0 never comes back.
	 */
	public static int getOrderStatusText(int orderStatus) {
		switch (orderStatus) {
		case 0:
			return R.string.orderstatus_unpaid;
		case 15:
			return R.string.orderstatus_unshipped;
		case 3:
			return R.string.orderstatus_shipped;
		case 4:
			return R.string.orderstatus_received;
		case 5:
			return R.string.orderstatus_finished;
		case 7:
			return R.string.orderstatus_canceled;
		default:
			return R.string.orderstatus_unknown;
		}
	}
}
