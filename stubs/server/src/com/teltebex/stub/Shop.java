/*
 * Answers the app's requests from state held in fields. dispatch matches the path against the
 * routes in the order routes() added them, requires a known token for account, review and checkout
 * paths, and returns what the first fitting handler gives, or MISSING when none fits. Handlers
 * reply with a JsonObject, a Blob for non-JSON bodies, null, or MISSING, and refuse by throwing
 * Fail. One counter, seq, numbers cart lines, orders, order lines and new addresses alike. Order
 * status runs 0 unpaid, 15 paid, 3 shipped, 4 received, then 5 once every line is reviewed;
 * cancelling moves 0 to 7.
 */
package com.teltebex.stub;

import static com.teltebex.stub.Json.arr;
import static com.teltebex.stub.Json.list;
import static com.teltebex.stub.Json.money;
import static com.teltebex.stub.Json.num;
import static com.teltebex.stub.Json.o;
import static com.teltebex.stub.Json.page;
import static com.teltebex.stub.Json.str;
import static com.teltebex.stub.Json.yuan;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teltebex.stub.Json.Blob;
import com.teltebex.stub.Json.Fail;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * Stand-in for the shop's server, written from the app's calls: its routes and its state, all in
 * memory, seeded from shop-data.json. Payment never completes: orders stay unpaid (status 0)
 * unless a test moves them on with POST _test/orders/{id}/status; POST _test/update sets the version served.
 */
final class Shop {
	static final Object MISSING = new Object();
	private static final Pattern NEEDS_LOGIN = Pattern.compile("(account|review|checkout)\\b.*");
	private static final String HTML = "text/html; charset=utf-8";

	/** One request as the routes see it. */
	static class Req {
		String method, base, token, type, sid;
		byte[] raw;
		JsonObject body = new JsonObject();
		User user;
	}

	interface Handler {
		Object run(Req r, Matcher m);
	}

	record Route(String method, Pattern path, Handler handler) {
	}

	static class User {
		String id, phone, password, name, avatar = "", inviteCode, inviter;
		int gender;
		Set<String> wishlist = new LinkedHashSet<>(), usedCoupons = new LinkedHashSet<>();
		List<JsonObject> addresses = new ArrayList<>();
		Line buyNow;
		String coAddress, coPayment, coCoupon;
	}

	static class Line {
		int id, qty;
		String pid;
		Map<String, String> opt;
		boolean checked = true;
	}

	static class Order {
		String id, payment, total, date;
		User user;
		int status;
		JsonObject address;
		double goods, freight, discount;
		List<OrderLine> lines = new ArrayList<>();
		List<JsonObject> traces = new ArrayList<>();
	}

	static class OrderLine {
		String id, pid, name, image;
		int qty;
		double price;
		boolean reviewed;
	}

	private final JsonObject data;
	private final String md5;
	private final Map<String, JsonObject> products = new LinkedHashMap<>();
	private final List<JsonObject> reviews = new ArrayList<>();
	private final Map<String, User> users = new LinkedHashMap<>(), tokens = new HashMap<>();
	final Map<String, String> codes = new HashMap<>();
	private final Map<String, List<Line>> carts = new HashMap<>();
	private final List<Order> orders = new ArrayList<>();
	private final List<byte[]> uploads = new ArrayList<>();
	private final List<Route> routes = new ArrayList<>();
	private final Random random = new Random();
	private int seq = 1000;

	Shop() {
		data = JsonParser.parseReader(new InputStreamReader(Shop.class.getResourceAsStream("/shop-data.json"),
				StandardCharsets.UTF_8)).getAsJsonObject();
		list(data, "products").forEach(p -> products.put(str(p, "product_id"), p));
		reviews.addAll(list(data, "reviews"));
		list(data, "users").forEach(u -> newUser(str(u, "telephone"), str(u, "password"), str(u, "firstname")));
		try {
			md5 = HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(
					data.get("provinces").toString().getBytes(StandardCharsets.UTF_8)));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
		routes();
	}

	synchronized Object dispatch(Req r, String path) {
		// Tokens are kept for the life of this object and never expire, and a missing or unknown
		// token makes the request a guest's.
		r.user = r.token == null ? null : tokens.get(r.token);
		for (Route route : routes) {
			Matcher m = route.path().matcher(path);
			if (route.method().equals(r.method) && m.matches()) {
				if (r.user == null && NEEDS_LOGIN.matcher(path).matches()) {
					throw new Fail("请先登录");
				}
				if (r.user != null && path.startsWith("cart")) {
					r.user.buyNow = null; // any cart call ends a buy-now checkout
				}
				return route.handler().run(r, m);
			}
		}
		return MISSING;
	}

	private void on(String method, String path, Handler h) {
		routes.add(new Route(method, Pattern.compile(path), h));
	}

	private void routes() {
		// common
		on("GET", "splash", (r, m) -> o("splash", data.get("splash")));
		on("GET", "locations(?:/(.*))?", (r, m) -> o("md5", md5, "provinces", md5.equals(m.group(1)) ? new JsonArray() : data.get("provinces")));
		on("GET", "home", (r, m) -> o("modules", home()));
		on("GET", "search", (r, m) -> o("keywords", data.get("hot_words")));
		on("POST", "search", (r, m) -> productList(p -> str(p, "name").contains(str(r.body, "keyword")), r.body));
		on("POST", "(register|forgotten)/sms", (r, m) -> sendCode(m.group(1), str(r.body, "telephone")));
		on("POST", "register", (r, m) -> register(r));
		on("POST", "login", (r, m) -> {
			User u = users.get(str(r.body, "account"));
			if (u == null || !u.password.equals(str(r.body, "password"))) {
				throw new Fail("账号或密码错误");
			}
			return loginInfo(r, u);
		});
		on("POST", "forgotten", (r, m) -> {
			String password = password(r.body);
			checkCode("forgotten", str(r.body, "telephone"), str(r.body, "sms"));
			users.get(str(r.body, "telephone")).password = password;
			return null;
		});
		// the update check answers flat: UpdateInfo has no data member
		on("GET", "update", (r, m) -> {
			JsonObject u = data.getAsJsonObject("update").deepCopy();
			u.addProperty("success", 1);
			u.addProperty("msg", "");
			return new Blob(ShopServer.JSON, u.toString().getBytes(StandardCharsets.UTF_8));
		});
		on("GET", "information/(\\w+)", (r, m) -> html(r, str(data.getAsJsonObject("information"), m.group(1))));
		on("GET", "bee/android", (r, m) -> html(r, str(data.getAsJsonObject("information"), "bee")));
		on("GET", "img/([0-9a-fA-F]{6})(?:_(\\d+)x(\\d+))?\\.png", (r, m) -> png(m));
		on("GET", "upload/(\\d+)", (r, m) -> {
			int n = Integer.parseInt(m.group(1));
			byte[] b = n < uploads.size() ? uploads.get(n) : null;
			return b == null ? MISSING : new Blob(b.length > 0 && b[0] == (byte) 0x89 ? "image/png" : "image/jpeg", b);
		});
		// catalogue
		on("GET", "categories(?:/all)?", (r, m) -> o("categories", data.get("categories")));
		on("POST", "categories/products", (r, m) -> categoryProducts(r.body));
		on("GET", "brands/grouped", (r, m) -> o("brand_groups", arr(list(data, "brands").stream()
				.collect(Collectors.groupingBy(b -> str(b, "type"), LinkedHashMap::new, Collectors.toList())).entrySet().stream()
				.map(g -> o("name", g.getKey(), "brands", arr(g.getValue()))).toList())));
		on("GET", "brands/alphabet", (r, m) -> o("brand_groups", arr(list(data, "brands").stream()
				.collect(Collectors.groupingBy(b -> str(b, "letter"), java.util.TreeMap::new, Collectors.toList())).entrySet().stream()
				.map(g -> o("group", g.getKey(), "brands", arr(g.getValue().stream()
						.map(b -> o("brand_id", num(b, "brand_id"), "name", str(b, "name"))).toList()))).toList())));
		on("POST", "brands/products", (r, m) -> {
			JsonObject out = productList(p -> str(p, "brand_id").equals(str(r.body, "brand_id")), r.body);
			out.addProperty("brand_id", str(r.body, "brand_id"));
			return out;
		});
		on("GET", "products/(\\w+)", (r, m) -> detail(r, product(m.group(1))));
		on("GET", "products/(\\w+)/description", (r, m) -> {
			JsonObject p = product(m.group(1));
			return html(r, "<h3>" + str(p, "name") + "</h3><p>" + str(p, "desc") + "</p>"
					+ p.getAsJsonArray("images").asList().stream().map(i -> "<img width=\"100%\" src=\"" + i.getAsString() + "\">").collect(Collectors.joining()));
		});
		on("GET", "products/(\\w+)/reviews/(\\d+)", (r, m) -> reviewPage(c -> str(c, "product_id").equals(m.group(1)), m.group(2)));
		on("POST", "products/price", (r, m) -> {
			JsonObject p = product(str(r.body, "product_id"));
			return o("price", yuan(unit(p, options(p, r.body)) * Math.max(1, num(r.body, "quantity"))));
		});
		// cart, for a guest (cookie sid) or the user
		on("POST", "cart", (r, m) -> {
			JsonObject p = product(str(r.body, "product_id"));
			addLine(cart(r), p, options(p, r.body), num(r.body, "quantity"));
			return o("quantity", count(cart(r)));
		});
		on("GET", "cart", (r, m) -> cartInfo(cart(r)));
		on("PUT", "cart", (r, m) -> {
			Line l = line(r, str(r.body, "cart_id"));
			if (num(r.body, "quantity") < 1) {
				throw new Fail("购买数量不能少于1件");
			}
			l.qty = Math.min(num(r.body, "quantity"), stock(products.get(l.pid)));
			return o("total", cartInfo(cart(r)).get("final_pay"));
		});
		on("DELETE", "cart", (r, m) -> {
			cart(r).remove(line(r, str(r.body, "cart_id")));
			return null;
		});
		on("GET", "cart/(un)?check(?:/(.*))?", (r, m) -> {
			for (Line l : m.group(2) == null || m.group(2).isEmpty() ? cart(r) : List.of(line(r, m.group(2)))) {
				l.checked = m.group(1) == null;
			}
			return null;
		});
		on("GET", "cart/count", (r, m) -> o("cart_total", count(cart(r))));
		// checkout (logged in)
		on("GET", "checkout", (r, m) -> settle(r.user));
		on("POST", "checkout/buy_now", (r, m) -> {
			JsonObject p = product(str(r.body, "product_id"));
			List<Line> one = new ArrayList<>();
			addLine(one, p, options(p, r.body), num(r.body, "quantity"));
			r.user.buyNow = one.get(0);
			return settle(r.user);
		});
		on("POST", "checkout/shipping_address", (r, m) -> {
			r.user.coAddress = str(address(r.user, str(r.body, "address_id")), "address_id");
			return null;
		});
		on("POST", "checkout/shipping_method", (r, m) -> {
			payMethod(str(r.body, "payment_method"));
			r.user.coPayment = str(r.body, "payment_method");
			return null;
		});
		on("GET", "checkout/coupon", (r, m) -> o("coupons", arr(coupons(r.user, goods(settleLines(r.user))))));
		on("POST", "checkout/coupon", (r, m) -> {
			String code = str(r.body, "code");
			if (!code.isEmpty() && coupons(r.user, goods(settleLines(r.user))).stream().noneMatch(c -> str(c, "code").equals(code) && num(c, "valid") == 1)) {
				throw new Fail("该优惠券不可用");
			}
			r.user.coCoupon = code.isEmpty() ? null : code;
			return null;
		});
		on("POST", "checkout/confirm", (r, m) -> confirm(r.user));
		// orders
		on("POST", "account/orders", (r, m) -> {
			Integer status = Map.of("unpaid", 0, "unshipped", 15, "shipped", 3, "unreviewed", 4).get(str(r.body, "type"));
			return page("orders", orders(r.user).stream().filter(o -> status == null || o.status == status).map(this::orderItem).toList(),
					num(r.body, "page"), "total_page");
		});
		on("GET", "account/orders/(\\w+)", (r, m) -> orderDetail(order(r.user, m.group(1))));
		on("GET", "account/order_cancel/(\\w+)", (r, m) -> {
			Order o = move(order(r.user, m.group(1)), 0, 7, "该订单不能取消");
			o.lines.forEach(l -> products.get(l.pid).addProperty("stock", stock(products.get(l.pid)) + l.qty));
			return null;
		});
		on("GET", "account/order_pay/(\\w+)", (r, m) -> payParams(move(order(r.user, m.group(1)), 0, 0, "该订单不能支付")));
		on("GET", "account/order_finish&order_id=(\\w+)", (r, m) -> {
			trace(move(order(r.user, m.group(1)), 3, 4, "该订单不能确认收货"), "您已确认收货，感谢购物");
			return null;
		});
		on("GET", "courier/(\\w+)", (r, m) -> html(r, "<h3>联系快递员</h3>" + order(o -> o.id.equals(m.group(1)) && courier(o) != null)
				.traces.stream().map(t -> "<p>" + str(t, "status") + "</p>").collect(Collectors.joining())));
		on("GET", "account/order_express/(\\w+)", (r, m) -> o("order_id", m.group(1), "traces", arr(order(r.user, m.group(1)).traces)));
		on("POST", "_test/orders/(\\w+)/status", (r, m) -> {
			Order o = order(x -> x.id.equals(m.group(1)));
			o.status = num(r.body, "status");
			if (o.status == 15) {
				trace(o, "订单已付款，等待商家发货");
			} else if (o.status == 3) {
				trace(o, "商家已发货，快递单号 SF" + o.id);
				trace(o, "快件已由快递员揽收，运输中");
			}
			return null;
		});
		on("POST", "_test/update", (r, m) -> {
			r.body.entrySet().forEach(e -> data.getAsJsonObject("update").add(e.getKey(), e.getValue()));
			return null;
		});
		// reviews (logged in)
		on("GET", "review/(\\d+)", (r, m) -> reviewPage(c -> str(c, "customer_id").equals(r.user.id), m.group(1)));
		on("GET", "review/wait/(\\d+)", (r, m) -> page("products", waiting(r.user).stream().map(Shop::lineItem).toList(),
				Integer.parseInt(m.group(1)), "total_page"));
		on("POST", "review/add", (r, m) -> {
			OrderLine l = waiting(r.user).stream().filter(x -> x.id.equals(str(r.body, "order_product_id"))).findFirst()
					.orElseThrow(() -> new Fail("该商品不能评价"));
			if (str(r.body, "review").isEmpty()) {
				throw new Fail("请填写评价内容");
			}
			reviews.add(0, o("product_id", l.pid, "customer_id", r.user.id, "author", r.user.name, "firstname", r.user.name,
					"avatar", r.user.avatar, "date_added", LocalDate.now().toString(), "text", str(r.body, "review")));
			l.reviewed = true;
			orders(r.user).stream().filter(o -> o.status == 4 && o.lines.stream().allMatch(x -> x.reviewed)).forEach(o -> o.status = 5);
			return null;
		});
		// account (logged in)
		on("GET", "account", (r, m) -> mine(r.user));
		on("GET", "account/wishlist/(\\d+)", (r, m) -> productList(p -> r.user.wishlist.contains(str(p, "product_id")),
				o("page", m.group(1))));
		on("POST", "account/wishlist", (r, m) -> {
			r.user.wishlist.add(str(product(str(r.body, "product_id")), "product_id"));
			return null;
		});
		on("DELETE", "account/wishlist", (r, m) -> {
			r.user.wishlist.remove(str(r.body, "product_id"));
			return null;
		});
		on("GET", "account/addresses", (r, m) -> o("addresses", arr(r.user.addresses)));
		on("POST", "account/addresses", (r, m) -> saveAddress(r.user, r.body));
		on("DELETE", "account/addresses", (r, m) -> {
			JsonObject a = address(r.user, str(r.body, "address_id"));
			r.user.addresses.remove(a);
			if (num(a, "is_default") == 1 && !r.user.addresses.isEmpty()) {
				setDefault(r.user, str(r.user.addresses.get(0), "address_id"));
			}
			return null;
		});
		on("POST", "account/address_default", (r, m) -> {
			setDefault(r.user, str(address(r.user, str(r.body, "address_id")), "address_id"));
			return null;
		});
		on("GET", "account/coupons", (r, m) -> o("coupons", arr(coupons(r.user, -1))));
		on("POST", "account/gender", (r, m) -> {
			r.user.gender = num(r.body, "gender");
			return null;
		});
		on("POST", "account/firstname", (r, m) -> {
			if (str(r.body, "firstname").isEmpty()) {
				throw new Fail("昵称不能为空");
			}
			r.user.name = str(r.body, "firstname");
			return null;
		});
		on("POST", "account/avatar", (r, m) -> o("avatar", r.user.avatar = upload(r)));
		on("POST", "account/invitation", (r, m) -> {
			if (r.user.inviter != null) {
				throw new Fail("您已填写过邀请码");
			}
			User inviter = users.values().stream().filter(u -> u != r.user && u.inviteCode.equalsIgnoreCase(str(r.body, "code")))
					.findFirst().orElseThrow(() -> new Fail("邀请码无效"));
			return o("invitation", r.user.inviter = inviter.name);
		});
		// feedback, with or without login
		on("POST", "feedback/upload_image", (r, m) -> o("image", upload(r)));
		on("POST", "feedback", (r, m) -> {
			if (str(r.body, "comment").isEmpty()) {
				throw new Fail("请填写反馈内容");
			}
			System.out.println("[shop] feedback: " + r.body);
			return null;
		});
	}

	// ---- accounts

	private User newUser(String phone, String password, String name) {
		User u = new User();
		u.id = String.valueOf(users.size() + 1);
		u.phone = phone;
		u.password = password;
		u.name = name.isEmpty() ? "用户" + phone.substring(phone.length() - 4) : name;
		u.inviteCode = "INV" + (100 + users.size() + 1);
		users.put(phone, u);
		return u;
	}

	private Object sendCode(String kind, String phone) {
		if (!phone.matches("1\\d{10}")) {
			throw new Fail("请输入正确的手机号");
		}
		if (kind.equals("register") == users.containsKey(phone)) {
			throw new Fail(kind.equals("register") ? "该手机号已注册" : "该手机号未注册");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(kind + phone, code);
		// The verification code goes only into codes and standard output, so no text message is
		// sent and a caller must read the code from there.
		System.out.println("[shop] " + kind + " verify code for " + phone + ": " + code);
		return null;
	}

	private void checkCode(String kind, String phone, String code) {
		if (code.isEmpty() || !code.equals(codes.get(kind + phone))) {
			throw new Fail("验证码错误");
		}
		codes.remove(kind + phone);
	}

	private static String password(JsonObject body) {
		if (str(body, "password").isEmpty()) {
			throw new Fail("请输入密码");
		}
		return str(body, "password");
	}

	private Object register(Req r) {
		String phone = str(r.body, "telephone");
		if (users.containsKey(phone)) {
			throw new Fail("该手机号已注册");
		}
		String password = password(r.body);
		checkCode("register", phone, str(r.body, "sms"));
		return loginInfo(r, newUser(phone, password, ""));
	}

	/** A new token for the user; the guest cart of this cookie joins the user's cart. */
	private JsonObject loginInfo(Req r, User u) {
		String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
		tokens.put(token, u);
		List<Line> guest = carts.remove("g" + r.sid);
		r.user = u;
		for (Line l : guest != null ? guest : List.<Line>of()) {
			try {
				addLine(cart(r), products.get(l.pid), l.opt, l.qty);
			} catch (Fail soldOut) {
				// a line that can no longer be bought stays out
			}
		}
		return o("customer_id", u.id, "name", u.name, "cart_total", count(cart(r)), "avatar", u.avatar, "token", token);
	}

	private JsonObject mine(User u) {
		List<Order> mine = orders(u);
		return o("customer_id", u.id, "firstname", u.name, "telephone", u.phone, "avatar", u.avatar, "gender", u.gender,
				"wishlist_total", u.wishlist.size(), "coupon_total", coupons(u, -1).stream().filter(c -> num(c, "valid") == 1).count(),
				"review_total", reviews.stream().filter(c -> str(c, "customer_id").equals(u.id)).count(),
				"unpaid_total", mine.stream().filter(o -> o.status == 0).count(),
				"unshipped_total", mine.stream().filter(o -> o.status == 15).count(),
				"shipped_total", mine.stream().filter(o -> o.status == 3).count(),
				"unreviewed_total", waiting(u).size(), "invitation_code", u.inviteCode, "inviter", u.inviter);
	}

	private String upload(Req r) {
		String type = r.type == null ? "" : r.type, s = new String(r.raw, StandardCharsets.ISO_8859_1);
		int b = type.indexOf("boundary=");
		if (b >= 0) {
			for (String part : s.split(Pattern.quote("--" + type.substring(b + 9).split(";")[0].replace("\"", "").trim()))) {
				int head = part.indexOf("\r\n\r\n");
				if (head > 0 && part.substring(0, head).contains("name=\"file\"")) {
					uploads.add(part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
					return r.base + "upload/" + (uploads.size() - 1);
				}
			}
		}
		throw new Fail("请选择图片");
	}

	// ---- catalogue

	private JsonObject product(String id) {
		JsonObject p = products.get(id);
		if (p == null) {
			throw new Fail("商品不存在");
		}
		return p;
	}

	private static int stock(JsonObject p) {
		return num(p, "stock");
	}

	/** A product as the lists show it. */
	private static JsonObject item(JsonObject p) {
		String special = str(p, "special");
		return o("product_id", str(p, "product_id"), "name", str(p, "name"), "image", p.getAsJsonArray("images").get(0),
				"special", special, "price", str(p, "price"), "quantity", stock(p), "in_stock", stock(p) > 0 ? 1 : 0,
				"discount", special.isEmpty() ? null : String.format("%.1f折", money(special) * 10 / money(str(p, "price"))));
	}

	private JsonObject productList(Predicate<JsonObject> which, JsonObject req) {
		Comparator<JsonObject> byPrice = Comparator.comparingDouble(p -> unit(p, Map.of()));
		List<JsonObject> found = products.values().stream().filter(which)
				.sorted("DESC".equals(str(req, "order")) ? byPrice.reversed() : byPrice).map(Shop::item).toList();
		JsonObject out = page("products", found, num(req, "page"), "total_page");
		if (found.isEmpty()) {
			out.add("recommend", arr(products.values().stream().filter(p -> stock(p) > 0).limit(4).map(Shop::item).toList()));
		}
		return out;
	}

	private JsonObject categoryProducts(JsonObject req) {
		String id = str(req, "category_id");
		for (JsonObject top : list(data, "categories")) {
			List<JsonObject> subs = list(top, "subcategories");
			if (str(top, "category_id").equals(id) || subs.stream().anyMatch(s -> str(s, "category_id").equals(id))) {
				Set<String> ids = str(top, "category_id").equals(id) ? subs.stream().map(s -> str(s, "category_id")).collect(Collectors.toSet()) : Set.of(id);
				JsonObject out = productList(p -> ids.contains(str(p, "category_id")), req);
				out.addProperty("category_id", id);
				out.add("subcategories", arr(subs));
				return out;
			}
		}
		throw new Fail("分类不存在");
	}

	private JsonArray home() {
		JsonArray modules = data.getAsJsonArray("home").deepCopy();
		for (JsonElement m : modules) {
			JsonObject d = m.getAsJsonObject().getAsJsonObject("module_data");
			if (d.has("products")) {
				d.add("products", arr(d.getAsJsonArray("products").asList().stream().map(id -> {
					JsonObject p = item(product(id.getAsString()));
					return o("product_id", p.get("product_id"), "name", p.get("name"), "image", p.get("image"), "discount", p.get("discount"),
							"price_new", str(p, "special").isEmpty() ? p.get("price") : p.get("special"), "price_old", p.get("price"));
				}).toList()));
			}
		}
		return modules;
	}

	private JsonObject detail(Req r, JsonObject p) {
		String id = str(p, "product_id"), url = r.base + "products/" + id + "/description";
		JsonObject d = item(p);
		d.add("images", p.get("images"));
		d.add("options", p.has("options") ? p.get("options") : new JsonArray());
		d.addProperty("in_wishlist", r.user != null && r.user.wishlist.contains(id) ? 1 : 0);
		d.add("reviews", arr(reviews.stream().filter(c -> str(c, "product_id").equals(id)).limit(3).toList()));
		d.add("share_image", d.get("image"));
		d.addProperty("share_url", url);
		d.addProperty("share_title", str(p, "name"));
		d.addProperty("share_text", str(p, "desc"));
		return d;
	}

	private JsonObject reviewPage(Predicate<JsonObject> which, String page) {
		return page("reviews", reviews.stream().filter(which).toList(), Integer.parseInt(page), "total_page");
	}

	/** The chosen value of each radio option: the one asked for, else the first. */
	private static Map<String, String> options(JsonObject p, JsonObject req) {
		JsonObject asked = req.has("option") && req.get("option").isJsonObject() ? req.getAsJsonObject("option") : new JsonObject();
		Map<String, String> opt = new LinkedHashMap<>();
		for (JsonObject o : list(p, "options")) {
			List<JsonObject> values = list(o, "product_option_value");
			String id = str(o, "product_option_id"), v = asked.has(id) ? str(asked, id) : values.isEmpty() ? "" : str(values.get(0), "product_option_value_id");
			if (values.stream().noneMatch(x -> str(x, "product_option_value_id").equals(v))) {
				throw new Fail("请选择" + str(o, "name"));
			}
			opt.put(id, v);
		}
		return opt;
	}

	/** The chosen option values, each as {option name, value}. */
	private static List<JsonObject[]> chosen(JsonObject p, Map<String, String> opt) {
		List<JsonObject[]> out = new ArrayList<>();
		for (JsonObject o : list(p, "options")) {
			list(o, "product_option_value").stream().filter(v -> str(v, "product_option_value_id").equals(opt.get(str(o, "product_option_id"))))
					.forEach(v -> out.add(new JsonObject[] {o, v}));
		}
		return out;
	}

	private static double unit(JsonObject p, Map<String, String> opt) {
		double price = money(str(p, str(p, "special").isEmpty() ? "price" : "special"));
		for (JsonObject[] c : chosen(p, opt)) {
			price += ("-".equals(str(c[1], "price_prefix")) ? -1 : 1) * money(str(c[1], "price"));
		}
		return price;
	}

	private static String optionText(JsonObject p, Map<String, String> opt) {
		return chosen(p, opt).stream().map(c -> str(c[0], "name") + ":" + str(c[1], "name")).collect(Collectors.joining(" "));
	}

	// ---- cart and checkout

	private List<Line> cart(Req r) {
		return carts.computeIfAbsent(r.user != null ? "u" + r.user.id : "g" + r.sid, k -> new ArrayList<>());
	}

	private static int count(List<Line> cart) {
		return cart.stream().mapToInt(l -> l.qty).sum();
	}

	private Line line(Req r, String cartId) {
		return cart(r).stream().filter(l -> String.valueOf(l.id).equals(cartId)).findFirst().orElseThrow(() -> new Fail("购物车中没有该商品"));
	}

	/** Adds to the line of the same product and options (or a new one), within the stock. */
	private void addLine(List<Line> cart, JsonObject p, Map<String, String> opt, int qty) {
		if (stock(p) <= 0) {
			throw new Fail("商品已售罄");
		}
		String pid = str(p, "product_id");
		Line l = cart.stream().filter(x -> pid.equals(x.pid) && x.opt.equals(opt)).findFirst().orElse(null);
		if (l == null) {
			l = new Line();
			l.id = ++seq;
			l.pid = pid;
			l.opt = opt;
			cart.add(l);
		}
		l.qty = Math.min(stock(p), l.qty + Math.max(1, qty));
		l.checked = true;
	}

	private double goods(List<Line> lines) {
		return lines.stream().mapToDouble(l -> unit(products.get(l.pid), l.opt) * l.qty).sum();
	}

	private JsonObject cartInfo(List<Line> cart) {
		JsonArray items = new JsonArray();
		for (Line l : cart) {
			JsonObject p = products.get(l.pid);
			double u = unit(p, l.opt);
			items.add(o("cart_id", String.valueOf(l.id), "product_id", l.pid, "checked", l.checked ? 1 : 0, "name", str(p, "name"),
					"image", item(p).get("image"), "option", optionText(p, l.opt), "quantity", l.qty, "price", yuan(u),
					"total", yuan(u * l.qty), "stock", stock(p) >= l.qty ? 1 : 0));
		}
		double goods = goods(cart.stream().filter(l -> l.checked).toList()), freight = goods > 0 ? freight() : 0;
		return o("products", items, "totals", totals(goods, freight, 0), "totalPrice", yuan(goods), "freight", yuan(freight),
				"discount", yuan(0), "final_pay", yuan(goods + freight));
	}

	private double freight() {
		return money(str(data.getAsJsonObject("shipping_method"), "cost"));
	}

	/** Price rows {title, text} (ShopcarPriceItem). */
	private static JsonArray totals(double goods, double freight, double discount) {
		return arr(List.of(o("title", "商品总额", "text", yuan(goods)), o("title", "运费", "text", yuan(freight)),
				o("title", "优惠", "text", "-" + yuan(discount)), o("title", "应付总额", "text", yuan(Math.max(0, goods + freight - discount)))));
	}

	private List<Line> settleLines(User u) {
		return u.buyNow != null ? List.of(u.buyNow) : carts.getOrDefault("u" + u.id, List.of()).stream().filter(l -> l.checked).toList();
	}

	private JsonObject address(User u, String id) {
		return u.addresses.stream().filter(a -> str(a, "address_id").equals(id)).findFirst().orElseThrow(() -> new Fail("收货地址不存在"));
	}

	private JsonObject payMethod(String code) {
		return list(data, "payment_methods").stream().filter(p -> str(p, "code").equals(code)).findFirst().orElseThrow(() -> new Fail("不支持该支付方式"));
	}

	/** The user's unused coupons; valid by date, and by minimum when goods >= 0. */
	private List<JsonObject> coupons(User u, double goods) {
		String today = LocalDate.now().toString();
		return list(data, "coupons").stream().filter(c -> !u.usedCoupons.contains(str(c, "code"))).map(c -> {
			JsonObject out = c.deepCopy();
			boolean valid = today.compareTo(str(c, "date_start")) >= 0 && today.compareTo(str(c, "date_end")) <= 0
					&& (goods < 0 || goods >= money(str(c, "minimum")));
			out.addProperty("minimum", "满" + str(c, "minimum") + "可用");
			out.addProperty("valid", valid ? 1 : 0);
			return out;
		}).toList();
	}

	private JsonObject settle(User u) {
		List<Line> lines = settleLines(u);
		if (lines.isEmpty()) {
			throw new Fail("请选择要结算的商品");
		}
		double goods = goods(lines), freight = freight();
		JsonObject address = u.addresses.stream().filter(a -> str(a, "address_id").equals(u.coAddress)).findFirst()
				.orElse(u.addresses.stream().filter(a -> num(a, "is_default") == 1).findFirst().orElse(null));
		JsonObject coupon = coupons(u, goods).stream().filter(c -> str(c, "code").equals(u.coCoupon) && num(c, "valid") == 1).findFirst().orElse(null);
		double discount = coupon != null ? money(str(coupon, "discount")) : 0;
		JsonObject ship = data.getAsJsonObject("shipping_method");
		return o("shipping_address", address, "shipping_method", ship, "shipping_methods", arr(List.of(ship)),
				"payment_method", u.coPayment != null ? payMethod(u.coPayment) : list(data, "payment_methods").get(0), "payment_methods", data.get("payment_methods"),
				"coupon", coupon, "total", yuan(Math.max(0, goods + freight - discount)));
	}

	private JsonObject confirm(User u) {
		List<Line> lines = settleLines(u);
		JsonObject s = settle(u);
		if (!s.has("shipping_address")) {
			throw new Fail("请选择收货地址");
		}
		for (Line l : lines) {
			if (stock(products.get(l.pid)) < l.qty) {
				throw new Fail(str(products.get(l.pid), "name") + " 库存不足");
			}
		}
		Order o = new Order();
		o.id = String.valueOf(++seq);
		o.user = u;
		o.date = LocalDateTime.now().withNano(0).toString().replace('T', ' ');
		o.address = s.getAsJsonObject("shipping_address").deepCopy();
		o.payment = str(s.getAsJsonObject("payment_method"), "code");
		o.goods = goods(lines);
		o.freight = freight();
		o.discount = s.has("coupon") ? money(str(s.getAsJsonObject("coupon"), "discount")) : 0;
		o.total = str(s, "total");
		for (Line l : lines) {
			JsonObject p = products.get(l.pid);
			p.addProperty("stock", stock(p) - l.qty);
			OrderLine ol = new OrderLine();
			ol.id = String.valueOf(++seq);
			ol.pid = l.pid;
			ol.name = str(p, "name");
			ol.image = str(item(p), "image");
			ol.qty = l.qty;
			ol.price = unit(p, l.opt);
			o.lines.add(ol);
		}
		if (s.has("coupon")) {
			u.usedCoupons.add(u.coCoupon);
		}
		if (u.buyNow == null) {
			carts.get("u" + u.id).removeIf(l -> l.checked);
		}
		u.buyNow = null;
		u.coCoupon = null;
		orders.add(0, o);
		trace(o, "订单已提交，等待付款");
		return payParams(o);
	}

	/** Pay parameters for the app's pay SDKs; dummies, so no payment ever completes. */
	private JsonObject payParams(Order o) {
		if (o.payment.equals("alipay_app")) {
			return o("payment_method", o.payment, "payment_parameter", "partner=\"stub\"&out_trade_no=\"" + o.id
					+ "\"&subject=\"订单" + o.id + "\"&total_fee=\"" + money(o.total) + "\"&sign=\"stub\"");
		}
		return o("payment_method", o.payment, "weiXinPayInfo", o("appid", "stub_appid", "partnerid", "stub_partner",
				"prepayid", "stub_prepay_" + o.id, "package", "Sign=WXPay", "noncestr", Long.toHexString(random.nextLong()),
				"timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "stub"));
	}

	// ---- orders

	private List<Order> orders(User u) {
		return orders.stream().filter(o -> o.user == u).toList();
	}

	private Order order(Predicate<Order> which) {
		return orders.stream().filter(which).findFirst().orElseThrow(() -> new Fail("订单不存在"));
	}

	private Order order(User u, String id) {
		return order(o -> o.user == u && o.id.equals(id));
	}

	private static Order move(Order o, int from, int to, String refusal) {
		if (o.status != from) {
			throw new Fail(refusal);
		}
		o.status = to;
		return o;
	}

	private static void trace(Order o, String status) {
		o.traces.add(0, o("status", status, "date_added", LocalDateTime.now().withNano(0).toString().replace('T', ' ')));
	}

	private JsonObject orderItem(Order o) {
		return o("order_id", o.id, "date", o.date.substring(0, 10), "time", o.date.substring(11, 16), "status", o.status,
				"product_total", o.lines.stream().mapToInt(l -> l.qty).sum(), "total", o.total,
				"products", arr(o.lines.stream().map(l -> o("image", l.image)).toList()), "play_url", courier(o));
	}

	private JsonObject orderDetail(Order o) {
		return o("status", o.status, "firstname", str(o.address, "firstname"), "telephone", str(o.address, "telephone"),
				"address", str(o.address, "formatted_address"), "products", arr(o.lines.stream().map(Shop::lineItem).toList()),
				"totals", totals(o.goods, o.freight, o.discount), "play_url", courier(o));
	}

	/** An ordered product as the order detail and the products waiting for review show it. */
	private static JsonObject lineItem(OrderLine l) {
		return o("order_product_id", l.id, "product_id", l.pid, "name", l.name, "image", l.image, "price", yuan(l.price),
				"total", yuan(l.price * l.qty), "quantity", l.qty);
	}

	/** The courier's page of a shipped order (statuses 3, 4 and 5), else none. */
	private static String courier(Order o) {
		return o.status == 3 || o.status == 4 || o.status == 5 ? "{base}courier/" + o.id : null;
	}

	/** Lines of received orders (status 4) not yet reviewed. */
	private List<OrderLine> waiting(User u) {
		return orders(u).stream().filter(o -> o.status == 4).flatMap(o -> o.lines.stream()).filter(l -> !l.reviewed).toList();
	}

	// ---- addresses

	private JsonObject saveAddress(User u, JsonObject b) {
		String id = str(b, "address_id");
		JsonObject a = id.isEmpty() ? new JsonObject() : address(u, id);
		for (String k : new String[] {"firstname", "telephone", "address"}) {
			if (str(b, k).isEmpty()) {
				throw new Fail("请填写完整的收货信息");
			}
		}
		JsonObject province = list(data, "provinces").stream().filter(p -> str(p, "province_id").equals(str(b, "province_id")))
				.findFirst().orElseThrow(() -> new Fail("请选择所在地区"));
		JsonObject city = list(province, "cities").stream().filter(c -> str(c, "city_id").equals(str(b, "city_id")))
				.findFirst().orElseThrow(() -> new Fail("请选择所在地区"));
		if (id.isEmpty()) {
			a.addProperty("address_id", String.valueOf(++seq));
			u.addresses.add(a);
		}
		for (String k : new String[] {"firstname", "telephone", "address", "id_number", "province_id", "city_id", "zone"}) {
			a.addProperty(k, str(b, k));
		}
		a.addProperty("province", str(province, "name"));
		a.addProperty("city", str(city, "name"));
		a.addProperty("areaInfo", str(province, "name") + " " + str(city, "name") + " " + str(b, "zone"));
		a.addProperty("formatted_address", str(province, "name") + str(city, "name") + str(b, "zone") + str(b, "address"));
		a.addProperty("is_default", 0);
		if (num(b, "is_default") == 1 || u.addresses.size() == 1) {
			setDefault(u, str(a, "address_id"));
		}
		return a;
	}

	private static void setDefault(User u, String id) {
		u.addresses.forEach(a -> a.addProperty("is_default", str(a, "address_id").equals(id) ? 1 : 0));
	}

	// ---- pages and images

	private static Blob html(Req r, String body) {
		if (body.isEmpty()) {
			throw new Fail("页面不存在");
		}
		return new Blob(HTML, ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
				+ "</head><body>" + body + "</body></html>").replace("{base}", r.base).getBytes(StandardCharsets.UTF_8));
	}

	/** A solid image of colour RRGGBB, 64x64 unless a size is given (at most 1280 a side). */
	private static Blob png(Matcher m) {
		int w = m.group(2) == null ? 64 : Math.min(1280, Integer.parseInt(m.group(2)));
		int h = m.group(3) == null ? 64 : Math.min(1280, Integer.parseInt(m.group(3)));
		BufferedImage img = new BufferedImage(Math.max(1, w), Math.max(1, h), BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics g = img.getGraphics();
		g.setColor(new Color(Integer.parseInt(m.group(1), 16)));
		g.fillRect(0, 0, w, h);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "png", out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return new Blob("image/png", out.toByteArray());
	}
}
