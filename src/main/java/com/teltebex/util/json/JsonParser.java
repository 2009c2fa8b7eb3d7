/*
 * Gson wrappers over one shared Gson instance; parse errors are logged and give null instead of
 * throwing.
 */
package com.teltebex.util.json;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.teltebex.util.log.LogUtil;

import java.lang.reflect.Type;

/**
 * JSON转换（Gson）。Text that does not parse gives null.
 */
public class JsonParser {

	private static final Gson gson = new Gson();

	public static Object parse(String json, Class type) {
		return fromJson(json, (Type) type);
	}

	public static <T> T fromJson(String json, Class<T> type) {
		// Unchecked cast of the Type-based result; a null from a failed parse passes through.
		return (T) fromJson(json, (Type) type);
	}

	public static Object fromJson(String json, Type type) {
		try {
			return gson.fromJson(json, type);
		} catch (JsonParseException e) {
			LogUtil.logError(e);
			return null;
		}
	}

	public static String toJson(Object obj) {
		return gson.toJson(obj);
	}

	public static String toJson(Object obj, Type type) {
		return gson.toJson(obj, type);
	}
}
