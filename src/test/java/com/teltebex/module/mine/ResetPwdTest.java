/*
 * Runs the password reset screen end to end in Robolectric. It opens the screen from settings,
 * then submits the form at each stage of filling it: empty phone, missing code, and wrong code.
 * Finally it submits the code the test server issued and checks that the new password logs in. The
 * test relies on the ShopTestBase helpers register, tapRow and waitUntil, and on its server.
 */
package com.teltebex.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.chunlaizhuang.store.R;
import com.teltebex.ShopTestBase;
import com.teltebex.module.mine.ui.ResetPwdActivity;
import com.teltebex.module.mine.ui.SettingActivity;
import com.teltebex.module.service.CommonService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ResetPwdTest extends ShopTestBase {

	@Test
	public void resetFromSettingsWithTheCodeSent() throws Exception {
		// The account must exist and be logged in, because the second settings group has no rows
		// for a guest, as SettingTest checks.
		register("13700008131", "secret1");
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		tapRow(setting.findViewById(R.id.setting_grouptwo), 0);
		// The reset page is built from the intent that settings actually started, so it gets
		// whatever extras that row passes.
		ResetPwdActivity a = Robolectric.buildActivity(ResetPwdActivity.class, shadowOf(setting).getNextStartedActivity()).setup().get();
		EditText phone = a.findViewById(R.id.resetpwd_phone);
		EditText code = a.findViewById(R.id.resetpwd_verifycode);

		// With the phone empty, submit sets an error on the phone field, and the assertion
		// compares the error's text with the string resource.
		a.findViewById(R.id.resetpwd_submit).performClick();
		assertEquals(a.getString(R.string.loginregist_warn_phoneempy), phone.getError().toString());
		phone.setText("13700008131");
		TextView getCode = a.findViewById(R.id.resetpwd_getverifycode);
		getCode.performClick();
		// The code request is asynchronous, so the test waits for the success toast before
		// checking that the button has been disabled.
		waitUntil(() -> a.getString(R.string.loginregist_getverifycode_success).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(getCode.isEnabled());
		((EditText) a.findViewById(R.id.resetpwd_pwd)).setText("secret9");
		a.findViewById(R.id.resetpwd_submit).performClick();
		// With phone and new password filled but no code, the validation error moves to the code
		// field.
		assertEquals(a.getString(R.string.loginregist_warn_verifycodeempy), code.getError().toString());

		code.setText("000000x");
		a.findViewById(R.id.resetpwd_submit).performClick();
		// A wrong code gets past local checks, and the server's refusal message arrives as a
		// toast.
		waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		// Reads the code the test server issued for this phone under the "forgotten" purpose.
		code.setText(server.getVerifyCode("forgotten", "13700008131"));
		a.findViewById(R.id.resetpwd_submit).performClick();
		// The page finishes only on success, and the login that follows proves the server stored
		// the new password.
		waitUntil(a::isFinishing);
		assertTrue(CommonService.login("13700008131", "secret9").isSuccess());
	}
}
