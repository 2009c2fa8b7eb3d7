package com.teltebex.config;

/**
 * 服务器地址配置。The one base URL of the shop API, ending in "/" because callers append their
 * paths as they are. It points at the shop server on this machine unless the system property
 * shop.api.url names another; tests assign BASE_URL directly.
 */
public class ApiConfig {

	public static String BASE_URL = System.getProperty("shop.api.url", "http://localhost:8080/rest/v2/");

	public static String getBaseUrl() {
		return BASE_URL;
	}

	public static String getServerUrl() {
		return BASE_URL;
	}
}
