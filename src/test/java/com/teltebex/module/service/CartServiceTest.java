/*
 * Service-level cart tests. The first adds products as a guest, where each addToCart result
 * carries the running cart count. It reads the cart total back, and after registering finds the
 * guest lines joined to the user's cart. The second checks out: confirmOrder fails without an
 * address, and with one the checkout total includes freight. Confirming an Alipay order empties
 * the cart and leaves one unpaid order, which can be paid and cancelled but not paid again.
 */
package com.teltebex.module.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.teltebex.ShopTestBase;
import com.teltebex.module.order.bean.OrderItem;
import com.teltebex.module.service.resp.shopcar.RespCreateOrder;
import com.teltebex.module.shopcar.bean.SettleInfo;
import com.teltebex.module.shopcar.bean.ShopcarInfo;

import org.junit.Test;

import java.util.ArrayList;

public class CartServiceTest extends ShopTestBase {

	@Test
	public void guestCartIsReadBackAndJoinsTheUserCart() {
		// The returned count covers the whole cart, not the line: 2 after this add, and 3 after
		// one more of another product.
		assertEquals(2, CartService.addToCart("8", 2, null).getBuyCount());
		assertEquals(3, CartService.addToCart("12", 1, null).getBuyCount());

		ShopcarInfo cart = CartService.getCart().getShopcarInfo();
		assertEquals(2, cart.getProductList().size());
		assertEquals("￥197.90", cart.getTotalPrice()); // 2 x 89.00 + 19.90

		register("13700000011", "secret1");
		// A count of 3 right after register shows the guest cart joined the new user's cart.
		assertEquals(3, CartService.getCartCount().getShopcarCount());
	}

	@Test
	public void checkoutMakesAnUnpaidOrder() {
		register("13700000012", "secret1");
		CartService.addToCart("1", 1, null);
		assertTrue(CartService.setShippingMethod("alipay_app").isSuccess());
		// The pay method is accepted without an address; the address is only checked when the
		// order is confirmed.
		assertEquals("请选择收货地址", CartService.confirmOrder().getMsg());

		addAddress("李四", "13700000012");
		SettleInfo settle = CartService.getCheckoutInfo().getSettleInfo();
		assertEquals("李四", settle.getCurrentAddressInfo().getName());
		assertEquals("￥109.00", settle.getTotalPrice()); // 99.00 + freight 10.00

		RespCreateOrder created = CartService.confirmOrder();
		assertTrue(created.isAlipay());
		assertNotNull(created.getAlipayParam());
		assertTrue(CartService.getCart().getShopcarInfo().getProductList().isEmpty());

		// Type 0, page 1 lists the unpaid orders, which is why the new order's status is 0.
		ArrayList<OrderItem> unpaid = OrderService.getOrders(0, 1).getOrderList();
		assertEquals(1, unpaid.size());
		assertEquals(0, unpaid.get(0).getOrderStatus());
		String orderId = unpaid.get(0).getOrderID();
		assertTrue(OrderService.payOrder(orderId).isSuccess());
		assertTrue(OrderService.getOrderDetail(orderId).getOrderDetailInfo().getAddress().endsWith("天河路1号"));
		assertTrue(OrderService.cancelOrder(orderId).isSuccess());
		// Once cancelled, the order can no longer be paid.
		assertFalse(OrderService.payOrder(orderId).isSuccess());
	}
}
