package com.teltebex.module.service;

import static org.junit.Assert.assertTrue;

import com.teltebex.config.ApiConfig;
import com.teltebex.config.AppSettings;
import com.teltebex.module.service.resp.mine.RespLogin;
import com.teltebex.stub.ShopServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/**
 * Runs the services against the stand-in shop server (stubs/server), started on a free loopback
 * port for each test class.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopServerTestBase {

	static ShopServer server;

	@BeforeClass
	public static void startServer() throws IOException {
		server = ShopServer.start(0);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void pointAtServer() {
		ApiConfig.BASE_URL = server.getBaseUrl();
	}

	/** Registers the phone with the code the server sent, and keeps the session as the app does. */
	static RespLogin register(String phone, String password) {
		assertTrue(CommonService.sendVerifyCode(phone, false).isSuccess());
		RespLogin resp = CommonService.register(phone, server.getVerifyCode("register", phone), password);
		AppSettings.saveLoginInfo(resp.getLoginInfo());
		return resp;
	}
}
