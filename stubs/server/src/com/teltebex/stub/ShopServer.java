package com.teltebex.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the shop's server, written from the app's calls (module.service through ApiClient):
 * the JDK's HTTP server on 127.0.0.1 answering the routes under /rest/v2/ from data held in memory
 * (Shop). Every answer is HTTP 200 (404 for an unknown route) with {"success":1|0,"msg":...,
 * "data":...}; the session is the X-Oc-Session header, a guest is known by the cookie sid.
 * Start: main (port -Dshop.port, else 8080), or start(0) in a test, which then points
 * ApiConfig.BASE_URL at getBaseUrl().
 */
public class ShopServer implements HttpHandler {
	static final String PREFIX = "/rest/v2/";
	static final String JSON = "application/json; charset=utf-8";
	private final HttpServer http;
	private final ExecutorService pool = Executors.newCachedThreadPool();
	final Shop shop = new Shop();

	private ShopServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this);
		http.setExecutor(pool);
		http.start();
	}

	public static void main(String[] args) throws IOException {
		System.out.println("[shop] stand-in server at " + start(Integer.getInteger("shop.port", 8080)).getBaseUrl());
	}

	/** Starts a server on 127.0.0.1; port 0 takes a free one. */
	public static ShopServer start(int port) throws IOException {
		return new ShopServer(port);
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public String getBaseUrl() {
		return "http://127.0.0.1:" + getPort() + PREFIX;
	}

	/** The last verify code sent to this phone for "register" or "forgotten" (also printed). */
	public String getVerifyCode(String kind, String phone) {
		return shop.codes.get(kind + phone);
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		Shop.Req r = new Shop.Req();
		r.method = ex.getRequestMethod();
		String host = ex.getRequestHeaders().getFirst("Host");
		r.base = "http://" + (host != null ? host : "127.0.0.1:" + getPort()) + PREFIX;
		r.token = ex.getRequestHeaders().getFirst("X-Oc-Session");
		r.type = ex.getRequestHeaders().getFirst("Content-Type");
		r.raw = ex.getRequestBody().readAllBytes();
		r.sid = cookie(ex.getRequestHeaders().getFirst("Cookie"), "sid");
		boolean newSid = r.sid == null;
		if (newSid) {
			r.sid = UUID.randomUUID().toString().replace("-", "");
		}
		String path = ex.getRequestURI().getRawPath();
		Object out;
		try {
			if (r.type == null || !r.type.startsWith("multipart/")) {
				JsonElement body = JsonParser.parseString(new String(r.raw, StandardCharsets.UTF_8));
				r.body = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
			}
			out = !path.startsWith(PREFIX) ? Shop.MISSING
					: shop.dispatch(r, path.substring(PREFIX.length()).replaceAll("/+", "/").replaceAll("^/|/$", ""));
		} catch (Json.Fail f) {
			out = f;
		} catch (RuntimeException e) {
			e.printStackTrace();
			out = new Json.Fail("服务器繁忙，请稍后再试");
		}
		int status = 200;
		Json.Blob blob;
		if (out instanceof Json.Blob b) {
			blob = b;
		} else {
			JsonObject answer = Json.o("success", out instanceof Json.Fail || out == Shop.MISSING ? 0 : 1,
					"msg", out instanceof Json.Fail f ? f.getMessage() : out == Shop.MISSING ? "接口不存在" : "",
					"data", out instanceof JsonElement ? out : null);
			status = out == Shop.MISSING ? 404 : 200;
			blob = new Json.Blob(JSON, answer.toString().replace("{base}", r.base).getBytes(StandardCharsets.UTF_8));
		}
		if (newSid) {
			ex.getResponseHeaders().add("Set-Cookie", "sid=" + r.sid + "; Path=/");
		}
		ex.getResponseHeaders().set("Content-Type", blob.type());
		ex.sendResponseHeaders(status, blob.bytes().length);
		ex.getResponseBody().write(blob.bytes());
		ex.close();
	}

	private static String cookie(String header, String name) {
		if (header != null) {
			for (String c : header.split(";")) {
				String[] kv = c.trim().split("=", 2);
				if (kv.length == 2 && kv[0].equals(name) && !kv[1].isEmpty()) {
					return kv[1];
				}
			}
		}
		return null;
	}
}
