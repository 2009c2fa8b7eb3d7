/*
 * Checks that AppSettings methods with different names read and write the same stored values. It
 * covers the cart count under two setters with its changed flag, the splash image, the city data
 * version and the avatar.
 */
package com.teltebex.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Values written under one name and read under another.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {

	@Test
	public void oneValueUnderSeveralNames() {
		AppSettings.setCartCount(0);
		AppSettings.setShopcarCount(5);
		assertEquals(5, AppSettings.getCartCount());
		// After the count is set to 0 and then 5 under the other setter, the changed flag is true;
		// writing the same 5 through setCartCount clears it.
		assertTrue(AppSettings.isCartChanged());
		AppSettings.setCartCount(5);
		assertFalse(AppSettings.isCartChanged());

		AppSettings.saveSplashImageUrl("http://img.example/splash.jpg");
		assertEquals("http://img.example/splash.jpg", AppSettings.getSplashImagePath());

		AppSettings.setAddressDbVersion("md5-1");
		assertEquals("md5-1", AppSettings.getCityVersion());
		// An empty version is stored and read back as empty, so it does not fall back to the
		// earlier value.
		AppSettings.saveCityVersion("");
		assertEquals("", AppSettings.getCityVersion());

		AppSettings.saveUserInfo("7", "张三", "http://img.example/a.jpg", "INV7");
		// The avatar saved on its own replaces the one that saveUserInfo stored.
		AppSettings.saveAvatarUrl("http://img.example/b.jpg");
		assertEquals("http://img.example/b.jpg", AppSettings.getProfileUrl());
	}
}
