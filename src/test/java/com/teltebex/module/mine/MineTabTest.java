/*
 * Checks the mine tab. Logged out, it shows the login button, and protected boxes open the login
 * screen. After an order and a follow are created and the tab is paused and resumed, it shows the
 * user's name and counts. Each box then starts its own screen, the order boxes start
 * OrderListActivity with set types, and the function rows open the address book, a help page, an
 * invite-code share popup and a clipboard copy.
 */
package com.teltebex.module.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chunlaizhuang.store.R;
import com.teltebex.ShopTestBase;
import com.teltebex.module.mine.ui.AddressManagerActivity;
import com.teltebex.module.mine.ui.CommentsActivity;
import com.teltebex.module.mine.ui.FollowListActivity;
import com.teltebex.module.mine.ui.LoginRegistActivity;
import com.teltebex.module.mine.ui.MineActivity;
import com.teltebex.module.mine.ui.MyCouponActivity;
import com.teltebex.module.mine.ui.MyProfileActivity;
import com.teltebex.module.mine.ui.SettingActivity;
import com.teltebex.module.order.ui.OrderListActivity;
import com.teltebex.module.service.AccountService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class MineTabTest extends ShopTestBase {

	/**
	 * Clicks a view and returns the class name of the activity it started, taking that intent off
	 * the queue so the next call sees only its own.
	 */
	private static String opened(MineActivity a, int viewId) {
		a.findViewById(viewId).performClick();
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void loggedOutAsksForLoginThenShowsCountsAndOpensEachScreen() throws Exception {
		ActivityController<MineActivity> c = Robolectric.buildActivity(MineActivity.class).setup();
		MineActivity a = c.get();
		assertEquals(View.VISIBLE, a.findViewById(R.id.mine_login).getVisibility());
		// While logged out, the follow and all-orders boxes both start the login screen.
		assertEquals(LoginRegistActivity.class.getName(), opened(a, R.id.mine_follow));
		assertEquals(LoginRegistActivity.class.getName(), opened(a, R.id.mine_allorders));

		placeOrders("13700008101", 1);
		AccountService.addWishlist("1");
		// Pausing and resuming makes the tab load again after the order and follow were added.
		c.pause().resume();
		waitUntil(() -> a.findViewById(R.id.mine_name).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, a.findViewById(R.id.mine_login).getVisibility());
		assertEquals("1", ((TextView) a.findViewById(R.id.mine_follow_count)).getText().toString());
		assertEquals(View.VISIBLE, a.findViewById(R.id.mine_unpay_tip).getVisibility());
		// One unpaid order shows the unpaid tip, while the next tip stays INVISIBLE rather than
		// GONE.
		assertEquals(View.INVISIBLE, a.findViewById(R.id.mine_daifahuo_tip).getVisibility());

		assertEquals(FollowListActivity.class.getName(), opened(a, R.id.mine_follow));
		assertEquals(MyCouponActivity.class.getName(), opened(a, R.id.mine_coupon));
		assertEquals(CommentsActivity.class.getName(), opened(a, R.id.mine_comments));
		assertEquals(SettingActivity.class.getName(), opened(a, R.id.mine_setting));
		assertEquals(MyProfileActivity.class.getName(), opened(a, R.id.mine_profile));
		int[] orderBoxes = { R.id.mine_allorders, R.id.mine_needpay, R.id.mine_daifahuo, R.id.mine_daishouhuo, R.id.mine_daipingjia };
		// Parallel to orderBoxes: each box must start OrderListActivity with that KEY_ORDERTYPE,
		// and a missing extra would read as 99 and fail.
		int[] orderTypes = { -1, 0, 15, 3, 4 };
		for (int i = 0; i < orderBoxes.length; i++) {
			a.findViewById(orderBoxes[i]).performClick();
			Intent order = shadowOf(a).getNextStartedActivity();
			assertEquals(OrderListActivity.class.getName(), order.getComponent().getClassName());
			assertEquals(orderTypes[i], order.getIntExtra("KEY_ORDERTYPE", 99));
		}

		ViewGroup rows = a.findViewById(R.id.mine_functionlayout);
		tapRow(rows, 0);
		assertEquals(AddressManagerActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		tapRow(rows, 3);
		// Row 3 starts a web screen whose url is the test server's base plus information/faqs.
		assertEquals(server.getBaseUrl() + "information/faqs", shadowOf(a).getNextStartedActivity().getStringExtra("url"));
		tapRow(rows, 1);
		// Row 1 opens a share popup showing the invite code held in the account info.
		assertEquals(AccountService.getMineInfo().getData().getInviteCode(), ((TextView) popupView(R.id.share_invitecode)).getText().toString());
		tapRow(rows, 2);
		ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
		// Row 2 copies example_weixin to the clipboard and confirms with a toast.
		assertEquals("example_weixin", clip.getText().toString());
		assertEquals(a.getString(R.string.mine_label_copy_weixin), ShadowToast.getTextOfLatestToast());
	}
}
