package com.teltebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.teltebex.config.ApiConfig;
import com.teltebex.config.AppSettings;
import com.teltebex.module.service.CommonService;
import com.teltebex.module.service.resp.mine.RespLogin;
import com.teltebex.stub.ShopServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

/**
 * Runs the services against the stand-in shop server (stubs/server), started on a free loopback
 * port for each test class, and waits for the app's background tasks as a person would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {

	protected static ShopServer server;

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
	protected static RespLogin register(String phone, String password) {
		assertTrue(CommonService.sendVerifyCode(phone, false).isSuccess());
		RespLogin resp = CommonService.register(phone, server.getVerifyCode("register", phone), password);
		AppSettings.saveLoginInfo(resp.getLoginInfo());
		return resp;
	}

	/** Runs the main looper until the condition holds (the app's tasks run on background threads). */
	protected static void waitUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Lets the app's tasks run for a while, for steps with nothing to wait on. */
	protected static void settle(long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Moves an order along its statuses through the server's test-only route (payment never does). */
	protected static void setOrderStatus(String orderId, int status) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + "_test/orders/" + orderId + "/status").openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(("{\"status\":" + status + "}").getBytes("UTF-8"));
		}
		assertEquals(200, c.getResponseCode());
	}
}
