/*
 * Keeps the app's small persistent values in one private SharedPreferences file: the login token
 * and user profile, a cookie, the cart count with its changed flag, the splash image URL, the city
 * data version, whether the guide has been shown, and the search history. Every accessor fetches
 * the file through the application context rather than holding an instance. Writes go through
 * apply, so they are visible to later reads at once and reach disk in the background. Absent
 * strings read as "", absent flags as false and the cart count as 0.
 */
package com.teltebex.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.teltebex.app.CApplication;
import com.teltebex.module.mine.bean.LoginInfo;

/**
 * 本地设置（SharedPreferences）：登录信息、cookie、购物车数量、启动图、城市数据版本、引导页、搜索历史。
 */
public class AppSettings {

	/**
	 * Renaming this file leaves every stored value behind in the old file.
	 */
	private static final String PREFS_NAME = "app_settings";

	/**
	 * Renaming a key likewise orphans whatever was stored under the old name.
	 */
	private static final String KEY_TOKEN = "token";
	private static final String KEY_COOKIE = "cookie";
	private static final String KEY_USER_ID = "user_id";
	private static final String KEY_USER_NAME = "user_name";
	private static final String KEY_PROFILE_URL = "profile_url";
	private static final String KEY_INVITE_CODE = "invite_code";
	private static final String KEY_CART_COUNT = "cart_count";
	private static final String KEY_CART_CHANGED = "cart_changed";
	private static final String KEY_SPLASH_URL = "splash_url";
	private static final String KEY_CITY_VERSION = "city_version";
	private static final String KEY_GUIDE_SHOWN = "guide_shown";
	private static final String KEY_SEARCH_HISTORY = "search_history";

	private static SharedPreferences prefs() {
		return CApplication.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	private static String getString(String key) {
		// The "" default makes an absent value and a stored empty string look the same to every
		// getter.
		return prefs().getString(key, "");
	}

	private static void putString(String key, String value) {
		// apply changes the in-memory values right away and writes to disk asynchronously, with no
		// result to check.
		prefs().edit().putString(key, value).apply();
	}

	/**
	 * The login token, sent as X-Oc-Session; "" when logged out.
	 */
	public static String getSession() {
		return getString(KEY_TOKEN);
	}

	public static String getToken() {
		return getSession();
	}

	public static void saveLoginInfo(LoginInfo info) {
		// The invite code is not written here, so a code saved earlier through saveUserInfo stays
		// until clearSession removes it.
		prefs().edit().putString(KEY_TOKEN, info.token).putString(KEY_USER_ID, info.userID)
				.putString(KEY_USER_NAME, info.userName).putString(KEY_PROFILE_URL, info.avatarUrl).apply();
		// Called after the login edit so the count goes through setCartCount, which also sets or
		// clears the changed flag.
		setCartCount(info.shopcarCount);
	}

	/**
	 * Logout: forgets the token and the user. The cookie and cart count stay.
	 */
	public static void clearSession() {
		prefs().edit().remove(KEY_TOKEN).remove(KEY_USER_ID).remove(KEY_USER_NAME)
				.remove(KEY_PROFILE_URL).remove(KEY_INVITE_CODE).apply();
	}

	public static String getUserId() {
		return getString(KEY_USER_ID);
	}

	public static void saveUserInfo(String userId, String userName, String profileUrl, String inviteCode) {
		prefs().edit().putString(KEY_USER_ID, userId).putString(KEY_USER_NAME, userName)
				.putString(KEY_PROFILE_URL, profileUrl).putString(KEY_INVITE_CODE, inviteCode).apply();
	}

	public static String getInviteCode() {
		return getString(KEY_INVITE_CODE);
	}

	public static String getProfileUrl() {
		return getString(KEY_PROFILE_URL);
	}

	public static void saveAvatarUrl(String url) {
		putString(KEY_PROFILE_URL, url);
	}

	public static String getCookie() {
		return getString(KEY_COOKIE);
	}

	public static void saveCookie(String cookie) {
		putString(KEY_COOKIE, cookie);
	}

	public static int getCartCount() {
		return prefs().getInt(KEY_CART_COUNT, 0);
	}

	/**
	 * A count other than the stored one marks the cart as changed, so the cart page reloads.
	 */
	public static void setCartCount(int count) {
		// getCartCount runs before this edit is applied, so it compares against the old value;
		// stored 3, set 5 gives changed true, then setting 5 again gives false, which clears the
		// flag.
		prefs().edit().putBoolean(KEY_CART_CHANGED, count != getCartCount()).putInt(KEY_CART_COUNT, count).apply();
	}

	public static void setShopcarCount(int count) {
		setCartCount(count);
	}

	/**
	 * Reading does not reset the flag; only the next setCartCount changes it.
	 */
	public static boolean isCartChanged() {
		return prefs().getBoolean(KEY_CART_CHANGED, false);
	}

	/**
	 * The splash image URL, which is also its key in the image cache.
	 */
	public static String getSplashImagePath() {
		return getString(KEY_SPLASH_URL);
	}

	public static void saveSplashImageUrl(String url) {
		putString(KEY_SPLASH_URL, url);
	}

	/**
	 * The version of the cached city data, sent as "locations/<version>".
	 */
	public static String getCityVersion() {
		return getString(KEY_CITY_VERSION);
	}

	/**
	 * Writes the same key as saveCityVersion, which delegates here.
	 */
	public static void setAddressDbVersion(String version) {
		putString(KEY_CITY_VERSION, version);
	}

	public static void saveCityVersion(String version) {
		setAddressDbVersion(version);
	}

	public static boolean shouldShowGuide() {
		// Negated so that a fresh install, with no flag stored, shows the guide.
		return !prefs().getBoolean(KEY_GUIDE_SHOWN, false);
	}

	public static void markGuideShown() {
		prefs().edit().putBoolean(KEY_GUIDE_SHOWN, true).apply();
	}

	public static String getSearchHistory() {
		return getString(KEY_SEARCH_HISTORY);
	}

	/**
	 * Stored as the given string; no JSON is parsed or checked here.
	 */
	public static void saveSearchHistory(String json) {
		putString(KEY_SEARCH_HISTORY, json);
	}
}
