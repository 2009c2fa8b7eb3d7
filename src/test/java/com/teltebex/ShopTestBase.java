package com.teltebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltebex.app.CApplication;
import com.teltebex.config.ApiConfig;
import com.teltebex.config.AppSettings;
import com.teltebex.module.service.AccountService;
import com.teltebex.module.service.CartService;
import com.teltebex.module.service.CommonService;
import com.teltebex.module.service.OrderService;
import com.teltebex.module.service.resp.mine.RespLogin;
import com.teltebex.module.shopcar.bean.AddressItem;
import com.teltebex.stub.ShopServer;
import com.teltebex.util.ui.dialog.PopupDialog;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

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
		// Each test starts with its own settings: CApplication keeps the first test's application.
		ReflectionHelpers.setStaticField(CApplication.class, "instance", RuntimeEnvironment.getApplication());
	}

	/** Lets the tasks a test started answer within it, not into the next test's main looper. */
	@After
	public void finishTasks() throws Exception {
		FutureTask<Void> queued;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			queued = new FutureTask<Void>(() -> null);
			AsyncTask.SERIAL_EXECUTOR.execute(queued);
			queued.get(10, TimeUnit.SECONDS);
		} while (!shadowOf(Looper.getMainLooper()).isIdle());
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

	/** Registers the phone with one address and places n unpaid orders of one product each; their ids, newest first. */
	protected static List<String> placeOrders(String phone, int n) {
		register(phone, "secret1");
		addAddress("孙八", phone);
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < n; i++) {
			CartService.addToCart("12", 1, null);
			CartService.confirmOrder();
			ids.add(0, OrderService.getOrders(-1, 1).getOrderList().get(0).getOrderID());
		}
		return ids;
	}

	/** Saves an address in 广东省广州市天河区 for the logged-in user; the address as saved. */
	protected static AddressItem addAddress(String name, String phone) {
		AddressItem address = new AddressItem();
		address.setName(name);
		address.setPhone(phone);
		address.setAddressDetail("天河路1号");
		address.setProvinceID("3");
		address.setCityID("301");
		address.setAreaName("天河区");
		return AccountService.addAddress(address).getAddressItem();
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

	/** The text of the text view with this id, at or under root (or on the activity's screen). */
	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/** The view that shows this text, at or under root. */
	protected static View find(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View found = find(((ViewGroup) root).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The screen the activity opened last, with the extra under key. */
	protected static String opened(Activity activity, Class<?> screen, String key) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return key == null ? null : String.valueOf(intent.getExtras().get(key));
	}

	/** What the popup dialog shows. */
	protected static View content(PopupDialog dialog) {
		return dialog.popupWindow.getContentView();
	}

	/** The view with this id in the popup shown last (ChooseDialog, ShareDialog, area picker). */
	protected static View popupView(int id) {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
	}

	/** Taps the row at this index of a FlowLayoutAdapter group. */
	protected static void tapRow(ViewGroup group, int index) {
		group.getChildAt(index).performClick();
	}
}
