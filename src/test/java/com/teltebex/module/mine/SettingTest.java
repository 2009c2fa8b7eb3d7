/*
 * Tests the settings screen in its guest and logged-in states, and its logout flow. The first test
 * checks the version label and the three rows of group one: the feedback activity, and privacy and
 * help web pages whose URLs are built from the server base URL. It also checks that a guest sees
 * an empty group two and a hidden group three, while a registered user gets a reset-password row
 * and a visible logout group. The second test checks that logout needs confirmation in a popup
 * and, once confirmed, clears the session, updates the page in place and broadcasts a
 * login-changed action.
 */
package com.teltebex.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chunlaizhuang.store.R;
import com.teltebex.ShopTestBase;
import com.teltebex.config.AppSettings;
import com.teltebex.module.mine.ui.FeedbackActivity;
import com.teltebex.module.mine.ui.ResetPwdActivity;
import com.teltebex.module.mine.ui.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SettingTest extends ShopTestBase {

	@Test
	public void pagesForAllResetAndLogoutOnlyWhenLoggedIn() throws Exception {
		// Built before any register call, so it is set up in the guest state.
		SettingActivity out = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertEquals("1.0", ((TextView) out.findViewById(R.id.setting_version)).getText().toString());
		ViewGroup pages = out.findViewById(R.id.setting_groupone);
		tapRow(pages, 0);
		assertEquals(FeedbackActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());
		tapRow(pages, 1);
		// Web rows carry their page address in the "url" extra, formed from the test server's base
		// URL plus a path.
		assertEquals(server.getBaseUrl() + "information/privacy", shadowOf(out).getNextStartedActivity().getStringExtra("url"));
		tapRow(pages, 2);
		assertEquals(server.getBaseUrl() + "information/helps", shadowOf(out).getNextStartedActivity().getStringExtra("url"));
		assertEquals(0, ((ViewGroup) out.findViewById(R.id.setting_grouptwo)).getChildCount());
		assertEquals(View.GONE, out.findViewById(R.id.setting_groupthree).getVisibility());

		register("13700008121", "secret1");
		// A second instance is built after register so that its setup reads the logged-in state.
		SettingActivity in = Robolectric.buildActivity(SettingActivity.class).setup().get();
		tapRow(in.findViewById(R.id.setting_grouptwo), 0);
		assertEquals(ResetPwdActivity.class.getName(), shadowOf(in).getNextStartedActivity().getComponent().getClassName());
		assertEquals(View.VISIBLE, in.findViewById(R.id.setting_groupthree).getVisibility());
	}

	@Test
	public void logoutAfterConfirmingClearsTheSessionAndTellsTheApp() throws Exception {
		register("13700008122", "secret1");
		SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
		ViewGroup logout = a.findViewById(R.id.setting_groupthree);

		tapRow(logout, 0);
		// Cancelling the confirmation popup must leave the session untouched.
		popupView(R.id.choosedialog_cancel).performClick();
		assertFalse(AppSettings.getSession().isEmpty());
		tapRow(logout, 0);
		// The second button of the same popup confirms the logout.
		popupView(R.id.choosedialog_secbtn).performClick();
		assertTrue(AppSettings.getSession().isEmpty());
		// The same activity instance hides the logout group and empties group two without being
		// rebuilt.
		assertEquals(View.GONE, logout.getVisibility());
		assertEquals(0, ((ViewGroup) a.findViewById(R.id.setting_grouptwo)).getChildCount());
		// the xmf tab listens for this to reload its page
		assertEquals("com.teltebex.action.LOGIN_CHANGED", shadowOf(a.getApplication()).getBroadcastIntents().get(0).getAction());
	}
}
