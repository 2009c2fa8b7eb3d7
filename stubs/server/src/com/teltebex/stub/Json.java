package com.teltebex.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the shop's server, written from the app's calls: JSON helpers of the stand-in.
 * Prices travel as display strings such as "￥99.00".
 */
final class Json {
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	/** A logical failure: answered as {"success":0,"msg":message}. */
	static class Fail extends RuntimeException {
		Fail(String msg) {
			super(msg);
		}
	}

	/** A non-JSON answer (image, HTML page, flat JSON). */
	record Blob(String type, byte[] bytes) {
	}

	/** An object from name/value pairs; null values are left out. */
	static JsonObject o(Object... kv) {
		JsonObject obj = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) {
			if (kv[i + 1] != null) {
				obj.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
			}
		}
		return obj;
	}

	static JsonArray arr(Iterable<? extends JsonElement> items) {
		JsonArray a = new JsonArray();
		items.forEach(a::add);
		return a;
	}

	static List<JsonObject> list(JsonObject obj, String key) {
		List<JsonObject> out = new ArrayList<>();
		if (obj != null && obj.has(key) && obj.get(key).isJsonArray()) {
			obj.getAsJsonArray(key).forEach(e -> out.add(e.getAsJsonObject()));
		}
		return out;
	}

	/** A member as a string, "" when absent or null. */
	static String str(JsonObject obj, String key) {
		JsonElement e = obj == null ? null : obj.get(key);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
	}

	static int num(JsonObject obj, String key) {
		String s = str(obj, key);
		return s.matches("-?\\d+") ? Integer.parseInt(s) : 0;
	}

	/** The amount of a display price: "￥99.00" gives 99.0. */
	static double money(String price) {
		String s = price.replaceAll("[^0-9.\\-]", "");
		return s.isEmpty() ? 0 : Double.parseDouble(s);
	}

	static String yuan(double amount) {
		return String.format("￥%.2f", amount);
	}

	/** One page (1-based, 10 a page) of items, with the page count under totalKey. */
	static JsonObject page(String key, List<? extends JsonElement> all, int page, String totalKey) {
		int size = 10, from = Math.max(0, (page - 1) * size);
		return o(totalKey, (all.size() + size - 1) / size, key, arr(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))));
	}
}
