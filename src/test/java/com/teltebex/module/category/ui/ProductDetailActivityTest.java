/*
 * Drives the product detail screen against the shop server. The first test opens it over the home
 * frame and covers the comment preview, a favourite that first requires login, sharing to an
 * installed and a missing app, and the cart badge that returns to the frame's cart tab. The second
 * covers adding to the cart, buy-now with an option and its checkout dialog, and the description
 * page reached by a stroke. open waits for the product to load. buyAndReview writes a review
 * through the services, so the page has one to show once it reloads.
 */
package com.teltebex.module.category.ui;

import static com.teltebex.Screen.stroke;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ScrollView;

import com.chunlaizhuang.store.R;
import com.teltebex.module.main.HomeFrameActivity;
import com.teltebex.module.mine.ui.CommentsActivity;
import com.teltebex.module.mine.ui.LoginRegistActivity;
import com.teltebex.module.service.AccountService;
import com.teltebex.module.service.CartService;
import com.teltebex.module.service.OrderService;
import com.teltebex.module.service.ProductService;
import com.teltebex.module.shopcar.ui.SettleDialog;
import com.teltebex.util.ui.tab.TabContainer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

public class ProductDetailActivityTest extends CatalogueTestBase {

	@Test
	public void commentsFavouriteAfterLoginShareAndTheCartBadge() throws Exception {
		ActivityController<HomeFrameActivity> home = Robolectric.buildActivity(HomeFrameActivity.class).setup();
		settle(2000); // the home tab loads first
		ProductDetailActivity page = open("2");
		View screen = page.getWindow().getDecorView();
		assertEquals("花间集 清透防晒乳 SPF50", text(screen, R.id.productdetail_name));
		assertEquals("暂无评价", text(screen, R.id.productdetail_commentscontent));
		// With no reviews, the all-comments link is invisible but still keeps its place in the
		// layout.
		assertEquals(View.INVISIBLE, page.findViewById(R.id.productdetail_allcomments).getVisibility());

		// No one is logged in yet, so the favourite tap starts the login screen instead of saving
		// anything.
		page.findViewById(R.id.productdetail_favorite).performClick();
		Intent login = shadowOf(page).getNextStartedActivity();
		assertEquals(LoginRegistActivity.class.getName(), login.getComponent().getClassName());
		buyAndReview("13700006101", "2", "清爽不油腻"); // the one who logs in has reviewed it meanwhile
		// Handing the login screen's result back to the page makes it load again as the logged-in
		// buyer, whose review then shows as the comment preview.
		shadowOf(page).receiveResult(login, 686, new Intent());
		waitUntil(() -> text(screen, R.id.productdetail_commentscontent).equals("清爽不油腻"));
		assertEquals(View.VISIBLE, page.findViewById(R.id.productdetail_commentsitem_name).getVisibility());
		page.findViewById(R.id.productdetail_allcomments).performClick();
		assertEquals("2", opened(page, CommentsActivity.class, "KEY_PRODUCTINFO"));

		page.findViewById(R.id.productdetail_favorite).performClick();
		waitUntil(() -> text(screen, R.id.productdetail_tip).equals("收藏成功"));
		// The wishlist is read from the server itself, so this confirms that the favourite was
		// stored and not only shown.
		assertEquals(1, AccountService.getWishlist(1).getProductList().size());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the tip goes
		page.findViewById(R.id.productdetail_favorite).performClick();
		waitUntil(() -> text(screen, R.id.productdetail_tip).equals("已取消收藏"));
		assertTrue(AccountService.getWishlist(1).getProductList().isEmpty());

		Application app = RuntimeEnvironment.getApplication();
		// With checkActivities on, starting an intent that nothing resolves fails. Only the app
		// registered below can take a share, so the other share choice ends in the failure toast.
		shadowOf(app).checkActivities(true);
		ResolveInfo weixin = new ResolveInfo();
		weixin.activityInfo = new ActivityInfo();
		weixin.activityInfo.packageName = "com.tencent.mm";
		weixin.activityInfo.name = "com.tencent.mm.ShareUI";
		// Registers an activity for a plain-text send aimed at that one package, which is the
		// intent the first share choice builds.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.tencent.mm"), weixin);
		page.findViewById(R.id.productdetail_share).performClick();
		popupView(R.id.share_weixin).performClick();
		Intent shared = shadowOf(page).getNextStartedActivity();
		assertEquals("com.tencent.mm", shared.getPackage());
		// The shared text is the product's description, a space, and then the description page URL
		// on the server.
		assertEquals("轻薄不油腻，户外日常皆宜。 " + server.getBaseUrl() + "products/2/description", shared.getStringExtra(Intent.EXTRA_TEXT));
		page.findViewById(R.id.productdetail_share).performClick();
		popupView(R.id.share_sina).performClick();
		assertEquals("分享失败", ShadowToast.getTextOfLatestToast()); // Weibo is not installed

		// The badge finishes the detail page and switches the home frame to tab 3, the cart.
		page.findViewById(R.id.productdetail_shopcarcount).performClick();
		assertEquals(3, ((TabContainer) ReflectionHelpers.getField(home.get(), "tabController")).getCurrentTab());
		assertTrue(page.isFinishing());
		home.pause().stop().destroy(); // its pages' windows go with it
	}

	@Test
	public void addToCartBuyNowWithOptionsAndTheDescriptionPage() throws Exception {
		// Registering keeps the session, so the cart actions below succeed without going through
		// the login screen.
		register("13700006102", "secret1");
		ProductDetailActivity page = open("1");
		View screen = page.getWindow().getDecorView();
		assertEquals("￥99.00", text(screen, R.id.productdetail_price));
		assertEquals("￥159.00", text(screen, R.id.productdetail_marketprice));
		// One dot for each of the product's two banner images.
		assertEquals(2, ((ViewGroup) page.findViewById(R.id.banner_dotlayout)).getChildCount());
		// An empty cart shows no count at all rather than 0.
		assertEquals("", text(screen, R.id.productdetail_shopcarcount));
		page.findViewById(R.id.productdetail_add2shopcar).performClick();
		waitUntil(() -> text(screen, R.id.productdetail_shopcarcount).equals("1"));

		page.findViewById(R.id.productdetail_buynow).performClick();
		// The buy-now PopupDialog's content view holds the option grid, the price and the buttons
		// used below.
		View pick = content(ReflectionHelpers.getField(page, "buyNowDialog"));
		tap(pick, "100ml"); // ￥99.00 + ￥60.00
		// The price text ends with the option's total: 99.00 plus 60.00 gives 159.00.
		waitUntil(() -> text(pick, R.id.immediatelybuy_price).endsWith("￥159.00"));
		// Raises the quantity once; submit then shows the settle dialog on this page instead of
		// going to the cart.
		pick.findViewById(R.id.immediatelybuy_more).performClick();
		pick.findViewById(R.id.immediatelybuy_dosubmit).performClick();
		SettleDialog checkout = ReflectionHelpers.getField(page, "settleDialog");
		assertTrue(checkout.isShowing());
		checkout.dismiss();

		page.findViewById(R.id.productdetail_add2shopcar).performClick(); // one more with the default option, not the buy-now choice
		waitUntil(() -> text(screen, R.id.productdetail_shopcarcount).equals("2"));
		// Both adds use the same product and the same default option, so the cart has one line
		// whose count of 2 matches the badge.
		assertEquals(1, CartService.getCart().getShopcarInfo().getProductList().size());

		ScrollView header = page.findViewById(R.id.header);
		// Scrolling the header to its end leaves the first part at its bottom, so the upward
		// stroke on the body brings up the description page instead of scrolling.
		header.scrollTo(0, header.getChildAt(0).getHeight());
		stroke(page.findViewById(R.id.productdetail_body), 400, 100); // the description page comes up
		assertEquals(server.getBaseUrl() + "products/1/description",
				shadowOf((WebView) page.findViewById(R.id.productdetail_webView)).getLastLoadedUrl());
	}

	/** The page as a product cell opens it. */
	private static ProductDetailActivity open(String productId) throws Exception {
		// The id goes in the same extra that a product cell puts it in.
		ProductDetailActivity page = Robolectric.buildActivity(ProductDetailActivity.class,
				new Intent().putExtra("KEY_PRODUCTINFO", productId)).setup().get();
		// setup returns before the background load ends, so this waits for the productInfo field
		// that the load fills.
		waitUntil(() -> ReflectionHelpers.getField(page, "productInfo") != null);
		return page;
	}

	/** A buyer buys the product, receives it and reviews it. */
	private static void buyAndReview(String phone, String productId, String review) throws Exception {
		// Zero orders means placeOrders only registers the phone and saves an address.
		placeOrders(phone, 0); // logged in, with an address
		CartService.addToCart(productId, 1, null);
		CartService.confirmOrder();
		// Moves the new unpaid order to status 4 through the server's test route, after which the
		// product appears in the list waiting for review.
		setOrderStatus(OrderService.getOrders(0, 1).getOrderList().get(0).getOrderID(), 4);
		// The first entry waiting for review is this order line; addReview takes its id along with
		// the product id.
		String line = ProductService.getWaitComments(1).getProductList().get(0).getId();
		assertTrue(AccountService.addReview(line, productId, review).isSuccess());
	}
}
