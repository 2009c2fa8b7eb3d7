/*
 * Tests the order list screen, which pages orders into a pull-to-refresh list and switches between
 * status tabs. The first test places twelve orders and loads them as a page of ten plus a second
 * page fetched on pull-up. After moving three orders to statuses 3, 4 and 15, it drives each row's
 * action button: confirm receipt, go to the comment tab and its post page, cancel an unpaid order,
 * and start payment. It ends on the tab listing the status-15 order. The second test cancels an
 * order the server has meanwhile moved on, and expects the refusal toast with the row kept. The
 * helpers pull, list and row reach the wrapped ListView and inflate rows from its adapter.
 */
package com.teltebex.module.order;

import static com.teltebex.Screen.stroke;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.chunlaizhuang.store.R;
import com.teltebex.ShopTestBase;
import com.teltebex.module.mine.ui.PostCommentsActivity;
import com.teltebex.module.order.bean.OrderItem;
import com.teltebex.module.order.bean.WaitCommentItem;
import com.teltebex.module.order.ui.OrderDetailActivity;
import com.teltebex.module.order.ui.OrderDetailPayActivity;
import com.teltebex.module.order.ui.OrderListActivity;
import com.teltebex.module.service.OrderService;
import com.teltebex.util.pull.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

public class OrderListActivityTest extends ShopTestBase {

	@Test
	public void tabsPageAndEachRowDoesWhatItsStatusOffers() throws Exception {
		List<String> ids = placeOrders("13700007121", 12); // newest first
		setOrderStatus(ids.get(0), 3);
		setOrderStatus(ids.get(1), 4);
		setOrderStatus(ids.get(2), 15);
		OrderListActivity page = Robolectric.buildActivity(OrderListActivity.class,
				new Intent().putExtra("KEY_ORDERTYPE", -1)).setup().get();
		// The first page holds ten of the twelve orders; the other two need the pull-up load.
		waitUntil(() -> list(page).getAdapter().getCount() == 10);
		list(page).setSelection(9); // scrolled to the end,
		// Settling lets the selection take effect, so the following stroke acts at the list's end.
		settle(100);
		stroke(pull(page), 700, 100); // then pulled up to load more
		waitUntil(() -> list(page).getAdapter().getCount() == 12);
		// The pull view's private refreshing flag is read by reflection to check that the
		// load-more state was cleared after the second page arrived.
		assertFalse((Boolean) ReflectionHelpers.getField(pull(page), "refreshing"));

		// row inflates a new view from the adapter on each call, so it always reflects the
		// adapter's current data.
		View shipped = row(page, 0);
		assertEquals("待收货", text(shipped, R.id.orderitem_status));
		shipped.findViewById(R.id.orderitem_btn).performClick(); // confirm receipt
		// The confirmation appears in the root view's orderlist_tip text, not in a toast.
		waitUntil(() -> "已确认收货".equals(text(page.getRootView(), R.id.orderlist_tip)));
		// Status 3 becomes 4 on the server, and the row now shows the same label as the order set
		// to 4.
		assertEquals(4, OrderService.getOrderDetail(ids.get(0)).getOrderDetailInfo().getOrderStatus());
		assertEquals("待评价", text(row(page, 0), R.id.orderitem_status));

		// Tapping a row opens the detail page with that row's order id.
		row(page, 1).performClick();
		assertEquals(ids.get(1), opened(page, OrderDetailActivity.class, "KEY_ORDERID"));
		// At status 4 the button switches to the comment tab, which holds two items because ids 0
		// and 1 are now both at status 4.
		row(page, 1).findViewById(R.id.orderitem_btn).performClick(); // to comments: the to-review tab
		waitUntil(() -> list(page).getAdapter().getCount() == 2);
		View waiting = row(page, 0);
		assertEquals("悦厨 植物洗洁精 1kg", text(waiting, R.id.ordercomment_name));
		waiting.findViewById(R.id.ordercomment_post).performClick();
		Intent post = shadowOf(page).getNextStartedActivity();
		assertEquals(PostCommentsActivity.class.getName(), post.getComponent().getClassName());
		// The post page receives the waiting item as a serializable extra; sku "12" is the product
		// placeOrders ordered.
		assertEquals("12", ((WaitCommentItem) post.getSerializableExtra("KEY_PRODUCTINFO")).getSku());

		page.findViewById(R.id.orderList_fukuan).performClick();
		// The unpaid tab holds 12 orders minus the three moved to other statuses, leaving 9.
		waitUntil(() -> list(page).getAdapter().getCount() == 9);
		// The top unpaid row is ids.get(3), and its button cancels once the dialog's left button
		// confirms.
		row(page, 0).findViewById(R.id.orderitem_btn).performClick(); // cancel
		ShadowDialog.getLatestDialog().findViewById(R.id.clzdialog_leftbtn).performClick();
		// The cancelled order leaves the unpaid list (9 to 8), and its server status becomes 7.
		waitUntil(() -> list(page).getAdapter().getCount() == 8);
		assertEquals(7, OrderService.getOrderDetail(ids.get(3)).getOrderDetailInfo().getOrderStatus());
		assertEquals("订单已取消", text(page.getRootView(), R.id.orderlist_tip));
		// After the removal, ids.get(4) is on top, and its pay button opens the pay page for it.
		row(page, 0).findViewById(R.id.orderitem_startpay).performClick();
		assertEquals(ids.get(4), opened(page, OrderDetailPayActivity.class, "KEY_ORDERID"));

		page.findViewById(R.id.orderList_fahuo).performClick();
		// Only the status-15 order appears on this tab, checked by both count and id.
		waitUntil(() -> list(page).getAdapter().getCount() == 1 && ids.get(2).equals(((OrderItem) list(page).getAdapter().getItem(0)).getOrderID()));
	}

	@Test
	public void aCancelTheServerRefusesSaysWhy() throws Exception {
		List<String> ids = placeOrders("13700007122", 1);
		OrderListActivity page = Robolectric.buildActivity(OrderListActivity.class,
				new Intent().putExtra("KEY_ORDERTYPE", 0)).setup().get();
		waitUntil(() -> list(page).getAdapter().getCount() == 1);
		// The status changes after the list loaded, so the row still offers cancel while the
		// server now refuses it.
		setOrderStatus(ids.get(0), 15); // paid meanwhile
		row(page, 0).findViewById(R.id.orderitem_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.clzdialog_leftbtn).performClick();
		waitUntil(() -> "该订单不能取消".equals(ShadowToast.getTextOfLatestToast()));
		// A refused cancel keeps the row in the list.
		assertEquals(1, list(page).getAdapter().getCount());
	}

	/**
	 * The list id resolves to the pull-to-refresh wrapper, not to the ListView itself.
	 */
	private static PullToRefreshListView pull(OrderListActivity page) {
		return page.findViewById(R.id.orderlist_list);
	}

	private static ListView list(OrderListActivity page) {
		// Unwraps the inner ListView whose adapter holds the orders.
		return pull(page).getRefreshableView();
	}

	private static View row(OrderListActivity page, int i) {
		// Passing a null convertView makes the adapter inflate and bind a new row each time.
		return list(page).getAdapter().getView(i, null, list(page));
	}
}
