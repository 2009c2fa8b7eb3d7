/*
 * Static cart and checkout calls that each hand a request object or path to one ApiClient method
 * and return its typed response, with no state kept. On the "cart" path, the operation is chosen
 * by the ApiClient method: postObject adds, putObject changes a quantity, requestWithJson removes,
 * and getWithParams lists. Checkout calls set the address, shipping method and coupon, read
 * settlement info, and confirm the order.
 */
package com.teltebex.module.service;

import com.teltebex.module.service.resp.mine.ReqAddressID;
import com.teltebex.module.service.resp.mine.RespCouponList;
import com.teltebex.module.service.resp.shopcar.ReqAdd2Shopcar;
import com.teltebex.module.service.resp.shopcar.ReqCartID;
import com.teltebex.module.service.resp.shopcar.ReqChangeBuyCount;
import com.teltebex.module.service.resp.shopcar.ReqCode;
import com.teltebex.module.service.resp.shopcar.ReqPayment;
import com.teltebex.module.service.resp.shopcar.RespAdd2Shopcar;
import com.teltebex.module.service.resp.shopcar.RespCreateOrder;
import com.teltebex.module.service.resp.shopcar.RespProductPrice;
import com.teltebex.module.service.resp.shopcar.RespSettleInfo;
import com.teltebex.module.service.resp.shopcar.RespShopcar;
import com.teltebex.module.service.resp.shopcar.RespShopcarCount;
import com.teltebex.util.ApiClient;
import com.teltebex.util.TextUtil;
import com.teltebex.util.server.RespBase;

import java.util.HashMap;

/**
 * 购物车相关API
 *
 */
public class CartService {

    public static RespAdd2Shopcar addToCart(String prdId, int buyCount,
            HashMap<String, String> attrMap) {
        // The attribute map is attached to the request along with the product and quantity.
        ReqAdd2Shopcar req = new ReqAdd2Shopcar(prdId, buyCount);
        req.setAttributeMap(attrMap);
        return ApiClient.postObject(req, "cart", RespAdd2Shopcar.class);
    }

    /**
     * 商品详情--获取指定产品属性下的价格
     *
     * @param prdId
     * @param attrMap
     * @return
     */
    public static RespProductPrice getProductPrice(String prdId,
            HashMap<String, String> attrMap) {
        // The price lookup reuses the add-to-cart request with the quantity fixed at 1.
        ReqAdd2Shopcar req = new ReqAdd2Shopcar(prdId, 1);
        req.setAttributeMap(attrMap);
        return ApiClient.postObject(req, "products/price", RespProductPrice.class);
    }

    /**
     * 购物车--修改商品数量
     *
     * @param cartId
     * @param quantity
     * @return
     */
    public static RespSettleInfo updateBuyCount(String cartId, int quantity) {
        ReqChangeBuyCount req = new ReqChangeBuyCount(cartId, quantity);
        // Puts to the same "cart" path as addToCart, but through putObject, and expects settlement
        // info back.
        return ApiClient.putObject(req, "cart", RespSettleInfo.class);
    }

    /**
     * 购物车商品数量
     *
     * @return
     */
    public static RespShopcarCount getCartCount() {
        // Returns only the count, not the cart contents.
        return ApiClient.getWithParams("cart/count", null, RespShopcarCount.class);
    }

    /**
     * Also shares the "cart" path. It goes through requestWithJson with the cart id as JSON.
     */
    public static RespBase removeCartItem(String cartId) {
        ReqCartID req = new ReqCartID(cartId);
        return ApiClient.requestWithJson("cart", req.toJson(),
                RespBase.class);
    }

    /**
     * The flag chooses the path, and the trimmed cart id is added to it; for example, id " 42 "
     * with true gives "cart/check/42", and with false gives "cart/uncheck/42".
     */
    public static RespBase setItemChecked(String cartId, boolean isChecked) {
        String path = "cart/check/";
        if (!isChecked) {
            path = "cart/uncheck/";
        }
        path += TextUtil.trim(cartId);
        return ApiClient.getWithParams(path, null, RespBase.class);
    }

    /**
     * Sends the product, quantity and attributes directly, with no cart id, and returns settlement
     * info like updateBuyCount.
     */
    public static RespSettleInfo checkoutBuyNow(String productID, int qty, HashMap<String, String> attrMap) {
        ReqAdd2Shopcar req = new ReqAdd2Shopcar(productID, qty);
        req.setAttributeMap(attrMap);
        return ApiClient.postObject(req, "checkout/buy_now", RespSettleInfo.class);
    }

    /**
     * 购物车列表--获取购物车中所有商品
     *
     * @return
     */
    public static RespShopcar getCart() {
        return ApiClient.getWithParams("cart", null, RespShopcar.class);
    }

    /**
     * 结算确认--设置配送地址
     *
     * @param addressID
     * @return
     */
    public static RespBase setShippingAddress(String addressID) {
        ReqAddressID req = new ReqAddressID(addressID);
        return ApiClient.postObject(req, "checkout/shipping_address", RespBase.class);
    }

    /**
     * Reads the current settlement info with no parameters.
     */
    public static RespSettleInfo getCheckoutInfo() {
        return ApiClient.getWithParams("checkout", null, RespSettleInfo.class);
    }

    public static RespBase setShippingMethod(String methodID) {
        ReqPayment req = new ReqPayment(methodID);
        return ApiClient.postObject(req, "checkout/shipping_method", RespBase.class);
    }

    /**
     * Shares "checkout/coupon" with applyCoupon: GET lists the coupons, and the post applies one
     * code.
     */
    public static RespCouponList getCheckoutCoupons() {
        return ApiClient.getWithParams("checkout/coupon", null, RespCouponList.class);
    }

    public static RespBase applyCoupon(String couponCode) {
        ReqCode req = new ReqCode(couponCode);
        return ApiClient.postObject(req, "checkout/coupon", RespBase.class);
    }

    /**
     * 结算确认--创建订单
     *
     * @return
     */
    public static RespCreateOrder confirmOrder() {
        // A post with a null body; the order comes from the current checkout state on the server.
        return ApiClient.requestPost("checkout/confirm", null, RespCreateOrder.class);
    }

}
