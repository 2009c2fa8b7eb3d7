/*
 * Response whose "data" object becomes a ShopcarInfo, returned as is, possibly null.
 */
package com.teltebex.module.service.resp.shopcar;

import com.teltebex.module.shopcar.bean.ShopcarInfo;
import com.teltebex.util.server.RespBase;

public class RespShopcar extends RespBase {
	
	private ShopcarInfo data = null;
	
	public RespShopcar() {
		
	}
	
	public ShopcarInfo getShopcarInfo() {
		return data;
	}
	
}
