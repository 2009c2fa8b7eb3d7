/*
 * Walks the catalogue through ProductService. It takes the first subcategory of the first top
 * category, fetches that subcategory's products and opens the first product's detail. It checks
 * that the sku comes back unchanged, the price carries the yuan sign, and the description address
 * is the server base URL plus "products/", the sku and "/description".
 */
package com.teltebex.module.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.teltebex.ShopTestBase;
import com.teltebex.module.category.resp.CategoryItem;
import com.teltebex.module.category.resp.ProductDetailinfo;
import com.teltebex.module.service.resp.product.RespSubCategoryProductList;

import org.junit.Test;

public class ProductServiceTest extends ShopTestBase {

	@Test
	public void browseCategoriesToAProduct() {
		CategoryItem category = ProductService.getCategoryTree().getAllCategoryList().get(0);
		String subId = category.getSubList().get(0).getItemID();

		RespSubCategoryProductList list = ProductService.getSubCategoryProducts(subId, true, 1);
		// The response echoes the requested subcategory id, tying the product list to the request.
		assertEquals(subId, list.getSubCategoryID());
		assertFalse(list.getProductList().isEmpty());

		String sku = list.getProductList().get(0).getSku();
		ProductDetailinfo detail = ProductService.getProductDetail(sku).getProductDetailInfo();
		assertEquals(sku, detail.getSku());
		assertTrue(detail.getPrice().startsWith("￥"));
		assertEquals(server.getBaseUrl() + "products/" + sku + "/description", detail.getGraphicDetailUrl());
	}

}
