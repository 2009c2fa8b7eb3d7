/*
 * Background thread that fetches the cart count and saves it in AppSettings only when the response
 * succeeds; a failed or null response leaves the stored count unchanged.
 */
package com.teltebex.module.main.ui;

import com.teltebex.config.AppSettings;
import com.teltebex.module.service.CartService;
import com.teltebex.module.service.resp.shopcar.RespShopcarCount;

class ShopcarCountLoader extends Thread {
	final HomeActivity activity;

	ShopcarCountLoader(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		RespShopcarCount resp = CartService.getCartCount();
		if (resp != null && resp.isSuccess()) {
			AppSettings.setShopcarCount(resp.getShopcarCount());
		}
	}
}
