/*
 * Covers four pull-to-refresh lists reached from the mine tab: follows, coupons, reviews and
 * logistics. Each screen is opened with open, which clicks through Navigator on a fresh mine tab
 * and builds the screen from the intent that tab started. Rows are counted through adapter, which
 * strips any header wrapper, and the pull handlers are called directly in place of drag gestures.
 * Data is set up through AccountService and ProductService so the expected counts can be checked
 * against the screens.
 */
package com.teltebex.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.chunlaizhuang.store.R;
import com.teltebex.ShopTestBase;
import com.teltebex.module.Navigator;
import com.teltebex.module.mine.ui.CommentsActivity;
import com.teltebex.module.mine.ui.FollowListActivity;
import com.teltebex.module.mine.ui.LogisticsListActivity;
import com.teltebex.module.mine.ui.MineActivity;
import com.teltebex.module.mine.ui.MyCouponActivity;
import com.teltebex.module.mine.ui.PostCommentsActivity;
import com.teltebex.module.order.bean.WaitCommentItem;
import com.teltebex.module.service.AccountService;
import com.teltebex.module.service.ProductService;
import com.teltebex.util.pull.PullMode;
import com.teltebex.util.pull.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

public class ListsTest extends ShopTestBase {

	/**
	 * The list may wrap its adapter in a HeaderViewListAdapter; unwrapping gives the data rows
	 * only.
	 */
	private static Adapter adapter(Activity a) {
		Adapter ad = ((PullToRefreshListView) a.findViewById(R.id.fw_pull_list)).getRefreshableView().getAdapter();
		return ad instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) ad).getWrappedAdapter() : ad;
	}

	private static String text(Activity a, int row, int id) {
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.fw_pull_list)).getRefreshableView();
		return text(adapter(a).getView(row, null, list), id);
	}

	/** The follow list's "no follows" notice, above its first row. */
	private static boolean noticeShown(Activity a) {
		// The notice is the first child of the first child of row 0, and it counts as shown only
		// when that view exists and is VISIBLE.
		ViewGroup header = (ViewGroup) ((ViewGroup) adapter(a).getView(0, null, null)).getChildAt(0);
		return header.getChildCount() > 0 && header.getChildAt(0).getVisibility() == View.VISIBLE;
	}

	/** Opens the screen as the mine tab does (Navigator), from a mine tab. */
	private static <T extends Activity> T open(Class<T> screen, java.util.function.Consumer<Activity> navigate) {
		MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
		navigate.accept(mine);
		// Building from the intent the mine tab started keeps whatever extras Navigator put on it.
		return Robolectric.buildActivity(screen, shadowOf(mine).getNextStartedActivity()).setup().get();
	}

	@Test
	public void followListRecommendsWhenEmptyThenPages() throws Exception {
		register("13700008171", "secret1");
		FollowListActivity a = open(FollowListActivity.class, Navigator::openFollowList);
		waitUntil(() -> adapter(a).getCount() == 2); // 4 recommended products, 2 a row
		assertTrue(noticeShown(a));

		// Eleven follows at two a row: the first page shows 5 rows, ten products, and pulling up
		// adds the row with the eleventh.
		for (String id : new String[] { "1", "2", "3", "4", "5", "7", "8", "9", "10", "11", "12" }) {
			AccountService.addWishlist(id);
		}
		// Refreshing after the follows are added replaces the recommendations and hides the
		// notice.
		a.onPullDownToRefresh(null);
		waitUntil(() -> adapter(a).getCount() == 5);
		assertFalse(noticeShown(a));
		a.onPullUpToRefresh(null);
		waitUntil(() -> adapter(a).getCount() == 6);
	}

	@Test
	public void myCouponsCountedInTheTitle() throws Exception {
		register("13700008172", "secret1");
		MyCouponActivity a = open(MyCouponActivity.class, Navigator::openMyCoupon);
		waitUntil(() -> adapter(a).getCount() == 3);
		// The title ends with the coupon count in parentheses, three here.
		assertEquals(a.getString(R.string.coupon_title) + "(3)", a.getTitle().toString());
	}

	@Test
	public void reviewPostedFromAnOrderThenListedWithPaging() throws Exception {
		// Eleven orders moved to status 4, after which their products are listed by
		// getWaitComments.
		for (String orderId : placeOrders("13700008173", 11)) {
			setOrderStatus(orderId, 4);
		}
		List<WaitCommentItem> waiting = ProductService.getWaitComments(1).getProductList();
		PostCommentsActivity post = open(PostCommentsActivity.class, mine -> Navigator.openPostComments(mine, waiting.get(0)));
		post.findViewById(R.id.postcomment_save).performClick();
		assertEquals(post.getString(R.string.postcomments_content_emptytip), ((EditText) post.findViewById(R.id.postcomment_content)).getError().toString());
		((EditText) post.findViewById(R.id.postcomment_content)).setText("质量很好");
		post.findViewById(R.id.postcomment_save).performClick();
		waitUntil(post::isFinishing);
		assertEquals(4563, shadowOf(post).getResultCode());
		// Reviews the rest straight through AccountService until page 1 of waiting items is empty,
		// so all eleven orders end up reviewed.
		for (List<WaitCommentItem> left; !(left = ProductService.getWaitComments(1).getProductList()).isEmpty();) {
			AccountService.addReview(left.get(0).getId(), left.get(0).getSku(), "还不错");
		}

		// A null product id lists the user's own reviews: ten on the first page, and mode BOTH
		// lets a pull up load the eleventh.
		CommentsActivity mine = open(CommentsActivity.class, m -> Navigator.openComments(m, null));
				waitUntil(() -> adapter(mine).getCount() == 10);
		assertEquals(PullMode.BOTH, ReflectionHelpers.getField(mine.findViewById(R.id.fw_pull_list), "mode")); // a next page to pull up
		mine.onPullUpToRefresh(null);
		waitUntil(() -> adapter(mine).getCount() == 11);

		// With product id 12 the screen lists that product's reviews; the one posted through the
		// screen is on the second page, at row 10.
		CommentsActivity product = open(CommentsActivity.class, m -> Navigator.openComments(m, "12"));
		waitUntil(() -> adapter(product).getCount() == 10);
		product.onPullUpToRefresh(null);
		waitUntil(() -> adapter(product).getCount() == 11);
		assertEquals("质量很好", text(product, 10, R.id.commentsitem_content));
	}

	@Test
	public void logisticsOfAShippedOrder() throws Exception {
		String orderId = placeOrders("13700008174", 1).get(0);
		setOrderStatus(orderId, 3);
		LogisticsListActivity a = open(LogisticsListActivity.class, mine -> Navigator.openLogistics(mine, orderId));
		// The expected count is read from the same service the screen uses, so the check holds for
		// any number of traces from two up.
		int traces = AccountService.getLogisticsList(orderId).getExpressList().size();
		assertTrue(traces >= 2);
		waitUntil(() -> adapter(a).getCount() == traces);
		assertTrue(text(a, 0, R.id.logisticsitem_info).length() > 0);
	}
}
