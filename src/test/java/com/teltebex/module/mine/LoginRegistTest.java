/*
 * Tests the login and register screen as the mine tab opens it. Login refuses a wrong password
 * with a toast and stays open; with the right one it finishes with result 686, stores a session
 * and broadcasts a login change. Register checks phone, password and code one at a time, starts a
 * code countdown, needs the user agreement ticked and then also finishes with 686. The third-party
 * login starts no activity here, and its callback intent ends in a failure toast with no session.
 */
package com.teltebex.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.chunlaizhuang.store.R;
import com.teltebex.ShopTestBase;
import com.teltebex.config.AppSettings;
import com.teltebex.module.mine.ui.LoginRegistActivity;
import com.teltebex.module.mine.ui.MineActivity;
import com.teltebex.module.mine.ui.ResetPwdActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginRegistTest extends ShopTestBase {

	/** The login screen as the mine tab opens it, for a result. */
	private static LoginRegistActivity open() {
		MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
		mine.findViewById(R.id.mine_login).performClick();
		// Building from the started intent gives the login screen the extras the mine tab set when
		// it asked for a result.
		return Robolectric.buildActivity(LoginRegistActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
	}

	private static void type(LoginRegistActivity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static CharSequence error(LoginRegistActivity a, int id) {
		return ((EditText) a.findViewById(id)).getError();
	}

	@Test
	public void loginReturns686AndTellsTheApp() throws Exception {
		register("13700008111", "secret1");
		// The session stored by register is cleared so the screen starts logged out.
		AppSettings.clearSession();
		LoginRegistActivity a = open();
		a.findViewById(R.id.loginregist_forgetpwd).performClick();
		// The forgot-password intent is taken off the queue here, before any login.
		assertEquals(ResetPwdActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		type(a, R.id.loginregist_phoneno, "13700008111");
		type(a, R.id.loginregist_pwd, "wrong");
		a.findViewById(R.id.loginregist_submit).performClick();
		waitUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// After the wrong password the screen stays open for another try.
		assertFalse(a.isFinishing());

		type(a, R.id.loginregist_pwd, "secret1");
		a.findViewById(R.id.loginregist_submit).performClick();
		waitUntil(a::isFinishing);
		assertEquals(686, shadowOf(a).getResultCode());
		assertFalse(AppSettings.getSession().isEmpty());
		// The login change must be the first broadcast sent in this test.
		assertEquals("com.teltebex.action.LOGIN_CHANGED",
				shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
	}

	@Test
	public void registerRefusesEachMissingFieldThenRegisters() throws Exception {
		LoginRegistActivity a = open();
		// Switches the screen to register mode; submit then reports only the first missing field
		// each time.
		a.findViewById(R.id.loginregist_registlayout).performClick();
		a.findViewById(R.id.loginregist_submit).performClick();
		assertEquals(a.getString(R.string.loginregist_warn_phoneempy), error(a, R.id.loginregist_phoneno).toString());
		type(a, R.id.loginregist_phoneno, "13700008112");
		a.findViewById(R.id.loginregist_submit).performClick();
		assertEquals(a.getString(R.string.loginregist_warn_pwdempy), error(a, R.id.loginregist_pwd).toString());
		type(a, R.id.loginregist_pwd, "secret2");
		a.findViewById(R.id.loginregist_submit).performClick();
		assertEquals(a.getString(R.string.loginregist_warn_verifycodeempy), error(a, R.id.loginregist_verifycode).toString());

		TextView getCode = a.findViewById(R.id.loginregist_getvierifycode);
		getCode.performClick();
		// After the click and a short settle the code button is disabled and shows 60s as its
		// countdown.
		settle(100);
		assertFalse(getCode.isEnabled());
		assertEquals("60s", getCode.getText().toString());
		waitUntil(() -> a.getString(R.string.loginregist_getverifycode_success).equals(ShadowToast.getTextOfLatestToast()));
		// The code the test server recorded for this phone is typed, so the code check passes.
		type(a, R.id.loginregist_verifycode, server.getVerifyCode("register", "13700008112"));
		a.findViewById(R.id.loginregist_submit).performClick();
		// With the agreement unticked, submit only shows a toast, and the screen stays open.
		assertEquals(a.getString(R.string.loginregist_warn_uncheck_userprotocol), ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());

		a.findViewById(R.id.loginregist_userprotocol_selected).performClick();
		a.findViewById(R.id.loginregist_submit).performClick();
		waitUntil(a::isFinishing);
		assertEquals(686, shadowOf(a).getResultCode());
		assertFalse(AppSettings.getSession().isEmpty());
	}

	@Test
	public void alipayLoginSaysItCouldNot() throws Exception {
		LoginRegistActivity a = open();
		a.findViewById(R.id.loginregist_3thlogin).performClick();
		// The third-party login button starts no activity on this screen.
		assertNull(shadowOf(a).getNextStartedActivity());

		// the Alipay app answers by opening the login screen at its callback address
		Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse("authresult://auth.callback.example:80?authCode=A1&openid=U1"));
		LoginRegistActivity answered = Robolectric.buildActivity(LoginRegistActivity.class, back).setup().get();
		// The screen built from the callback reports failure with a toast, stays open and leaves
		// no session.
		waitUntil(() -> answered.getString(R.string.loginregist_regist_failure).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(answered.isFinishing());
		assertTrue(AppSettings.getSession().isEmpty());
	}
}
