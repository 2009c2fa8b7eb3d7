/*
 * Runs the app's HTTP helpers against a JDK HttpServer on a free loopback port, pointing
 * ApiConfig.BASE_URL at it before each test. The answer handler records every request in received.
 * It replies with the JSON stored in answers for that method and path, or a bare success body,
 * always with the current status and a sid cookie. Tests issue calls in sequence and assert on
 * received by index, so the order of calls inside a test fixes which entry each assertion reads.
 */
package com.teltebex.util.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.teltebex.config.ApiConfig;
import com.teltebex.config.AppSettings;
import com.teltebex.module.service.resp.RespSearchHot;
import com.teltebex.module.service.resp.mine.ReqLogin;
import com.teltebex.module.service.resp.mine.RespLogin;
import com.teltebex.module.service.resp.mine.RespUploadImg;
import com.teltebex.module.service.resp.shopcar.ReqCartID;
import com.teltebex.module.service.resp.shopcar.ReqChangeBuyCount;
import com.teltebex.util.ApiClient;
import com.teltebex.util.app.exception.CodeException;
import com.teltebex.util.server.RespBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ApiClient, HttpService and HttpUtils against a loopback server, called as the services call
 * them: verb, path, JSON body, X-Oc-Session and cookie going out; Resp classes coming back.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {

	/** One received request: method, path, session header, cookie header, content type, body. */
	private final List<String[]> received = new ArrayList<String[]>();
	/** "METHOD path" → JSON answer. */
	private final Map<String, String> answers = new HashMap<String, String>();
	/**
	 * Applies to every response, so a test that changes it affects all its later requests.
	 */
	private int status = 200;
	private HttpServer server;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, which is read back below to build the base URL.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::answer);
		server.start();
		ApiConfig.BASE_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/rest/v2/";
		// Starts without a saved session, so the first request carries no token.
		AppSettings.clearSession();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private void answer(HttpExchange ex) throws java.io.IOException {
		String key = ex.getRequestMethod() + " " + ex.getRequestURI().getPath();
		received.add(new String[] { ex.getRequestMethod(), ex.getRequestURI().getPath(),
				ex.getRequestHeaders().getFirst("X-Oc-Session"), ex.getRequestHeaders().getFirst("Cookie"),
				ex.getRequestHeaders().getFirst("Content-Type"), new String(readAll(ex.getRequestBody()), "UTF-8") });
		// Unmatched requests get a minimal success body, so calls such as the cart PUT and DELETE
		// need no entry in answers.
		byte[] out = (answers.containsKey(key) ? answers.get(key) : "{\"success\":1,\"msg\":\"\"}").getBytes("UTF-8");
		ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
		// Every answer sets this cookie, which the first test expects to come back on its last
		// request.
		ex.getResponseHeaders().add("Set-Cookie", "sid=g1; Path=/");
		ex.sendResponseHeaders(status, out.length);
		ex.getResponseBody().write(out);
		ex.close();
	}

	private static byte[] readAll(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// Stops at end of stream, where read returns -1.
		for (int n; (n = in.read(buf)) > 0; ) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	@Test
	public void eachVerbSendsItsBodyAndTheSavedToken() throws Exception {
		answers.put("POST /rest/v2/login", "{\"success\":1,\"msg\":\"\",\"data\":{\"customer_id\":\"7\",\"name\":\"张三\",\"cart_total\":2,\"token\":\"tok-1\"}}");
		answers.put("GET /rest/v2/search/", "{\"success\":1,\"data\":{\"keywords\":[\"茶叶\",\"红酒\"]}}");
		answers.put("POST /rest/v2/feedback/upload_image", "{\"success\":1,\"data\":{\"image\":\"upload/1.jpg\"}}");

		RespLogin login = ApiClient.postObject(new ReqLogin("13800000000", "secret"), "login", RespLogin.class);
		assertTrue(login.isSuccess());
		assertEquals("tok-1", login.getLoginInfo().token);
		assertEquals("张三", login.getLoginInfo().userName);
		// Saving the login info is what makes the following requests carry tok-1 in X-Oc-Session.
		AppSettings.saveLoginInfo(login.getLoginInfo());

		RespSearchHot hot = ApiClient.getWithParams("search/", null, RespSearchHot.class);
		assertEquals("[茶叶, 红酒]", hot.getHotList().toString());
		RespBase put = ApiClient.putObject(new ReqChangeBuyCount("c1", 3), "cart", RespBase.class);
		assertTrue(put.isSuccess());
		// requestWithJson goes out as DELETE, as the fourth recorded request shows; the non-ASCII
		// cart id checks that the body arrives as UTF-8.
		RespBase delete = ApiClient.requestWithJson("cart", new ReqCartID("c-购").toJson(), RespBase.class);
		assertTrue(delete.isSuccess());
		File image = File.createTempFile("photo", ".jpg");
		FileOutputStream fos = new FileOutputStream(image);
		fos.write("JPEGDATA".getBytes("UTF-8"));
		fos.close();
		HashMap<String, Object> params = new HashMap<String, Object>();
		// A File value makes postWithParams send a multipart upload instead of JSON.
		params.put("file", image);
		RespUploadImg upload = ApiClient.postWithParams("feedback/upload_image", params, RespUploadImg.class);
		assertEquals("upload/1.jpg", upload.getImgPath());

		// The login went out before any token was saved, so its session header is sent but empty;
		// an absent header would read as null and fail this check.
		assertRequest(0, "POST", "/rest/v2/login", "", "{\"account\":\"13800000000\",\"password\":\"secret\"}");
		assertRequest(1, "GET", "/rest/v2/search/", "tok-1", "");
		assertRequest(2, "PUT", "/rest/v2/cart", "tok-1", "{\"cart_id\":\"c1\",\"quantity\":3}");
		assertRequest(3, "DELETE", "/rest/v2/cart", "tok-1", "{\"cart_id\":\"c-购\"}");
		String[] multipart = received.get(4);
		assertEquals("POST /rest/v2/feedback/upload_image tok-1", multipart[0] + " " + multipart[1] + " " + multipart[2]);
		assertTrue(multipart[4], multipart[4].startsWith("multipart/form-data"));
		assertTrue(multipart[5], multipart[5].contains("name=\"file\"") && multipart[5].contains("JPEGDATA"));
		// the cookie of an answer goes back with the next request
		assertEquals("sid=g1;", multipart[3]);
	}

	@Test
	public void anErrorStatusKeepsItsCode() {
		String url = ApiConfig.BASE_URL + "cart";
		// The server now fails with 404, so HttpUtils.get must throw; fail() catches the case
		// where it returns normally.
		status = 404;
		try {
			HttpUtils.get(url, null);
			fail();
		} catch (CodeException e) {
			// The CodeException carries the HTTP status unchanged: 404 here, 500 below.
			assertEquals(404, e.getCode());
		}
		status = 500;
		try {
			HttpUtils.post(url, null, "{}");
			fail();
		} catch (CodeException e) {
			assertEquals(500, e.getCode());
		}
	}

	private void assertRequest(int index, String method, String path, String session, String body) {
		String[] r = received.get(index);
		assertEquals(method + " " + path, r[0] + " " + r[1]);
		assertEquals(session, r[2]);
		// Every JSON call checked here, the GET included, declares this exact content type.
		assertEquals("application/json; charset=UTF-8", r[4]);
		assertEquals(body, r[5]);
	}

	@Test
	public void aFailureCarriesItsMessage() {
		answers.put("POST /rest/v2/login", "{\"success\":0,\"msg\":\"密码错误\"}");

		// A body with success 0 still parses into a RespLogin rather than throwing.
		RespLogin login = ApiClient.postObject(new ReqLogin("13800000000", "wrong"), "login", RespLogin.class);

		assertFalse(login.isSuccess());
		assertEquals("密码错误", login.getMsg());
		// The failure body has no data field, so there is no login info.
		assertNull(login.getLoginInfo());
	}
}
