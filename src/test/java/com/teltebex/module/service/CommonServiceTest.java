/*
 * Exercises login and registration through CommonService. Registering and then logging in with the
 * same credentials yields the same user id, and the account info shows the phone. Failures surface
 * the server's message in getMsg: for a bad login, a wrong verification code, and an address
 * request without a session.
 */
package com.teltebex.module.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.teltebex.ShopTestBase;
import com.teltebex.module.service.resp.mine.RespLogin;

import org.junit.Test;

public class CommonServiceTest extends ShopTestBase {

	@Test
	public void registerThenLogin() {
		RespLogin registered = register("13700000001", "secret1");
		assertTrue(registered.isSuccess());

		RespLogin login = CommonService.login("13700000001", "secret1");
		assertTrue(login.isSuccess());
		assertEquals(registered.getLoginInfo().userID, login.getLoginInfo().userID);
		assertEquals("13700000001", AccountService.getMineInfo().getData().getPhoneNo());
	}

	@Test
	public void failuresReachTheMessage() {
		RespLogin login = CommonService.login("13800000000", "wrong");
		assertFalse(login.isSuccess());
		assertEquals("账号或密码错误", login.getMsg());
		assertEquals("验证码错误", CommonService.register("13700000002", "000000", "secret1").getMsg());
		// With no session, the address call fails with the server's log-in prompt.
		assertEquals("请先登录", AccountService.getAddresses().getMsg());
	}
}
