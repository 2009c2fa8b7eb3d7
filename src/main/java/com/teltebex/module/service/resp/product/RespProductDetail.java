/*
 * Response whose "data" object becomes a ProductDetailinfo, returned as is and possibly null.
 */
package com.teltebex.module.service.resp.product;

import com.teltebex.module.category.resp.ProductDetailinfo;
import com.teltebex.util.server.RespBase;

public class RespProductDetail extends RespBase {
	
	private ProductDetailinfo data = null;
	
	public RespProductDetail() {
		
	}
	
	public ProductDetailinfo getProductDetailInfo() {
		return data;
	}
	

}
