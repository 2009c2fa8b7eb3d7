/*
 * Static order calls that each pass a path or request object to one ApiClient method and return
 * its typed response. The list is fetched by status and page, and detail, finish, cancel and pay
 * are each addressed by order id. No state is kept between calls.
 */
package com.teltebex.module.service;

import com.teltebex.module.service.resp.order.ReqOrderList;
import com.teltebex.module.service.resp.order.RespOrderDetail;
import com.teltebex.module.service.resp.order.RespOrderList;
import com.teltebex.module.service.resp.shopcar.RespCreateOrder;
import com.teltebex.util.ApiClient;
import com.teltebex.util.server.RespBase;

/**
 * 订单相关API
 *
 */
public class OrderService {

    public static RespOrderList getOrders(int status, int curPage) {
        // The status and page go in the request body, not in the path.
        ReqOrderList req = new ReqOrderList(status, curPage);
        return ApiClient.postObject(req, "account/orders", RespOrderList.class);
    }

    public static RespBase finishOrder(String orderID) {
        // The id is joined with "&order_id=" and no "?"; for example, id 9 gives
        // "account/order_finish&order_id=9".
        return ApiClient.getWithParams("account/order_finish" +
                "&order_id=" + orderID, null, RespBase.class);
    }

    public static RespOrderDetail getOrderDetail(String orderId) {
        return ApiClient.getWithParams("account/orders/" + orderId,
                null, RespOrderDetail.class);
    }

    public static RespBase cancelOrder(String orderID) {
        // Cancel and pay both add the untrimmed order id to the path; for example, "9" gives
        // "account/order_cancel/9".
        return ApiClient.getWithParams("account/order_cancel/"
                + orderID, null, RespBase.class);
    }

    public static RespCreateOrder payOrder(String orderID) {
        return ApiClient.getWithParams("account/order_pay/"
                + orderID, null, RespCreateOrder.class);
    }

}
