/*
 * Response whose JSON "data" object Gson reads into an OrderDetailInfo; the getter returns it as
 * is, null when "data" was absent.
 */
package com.teltebex.module.service.resp.order;

import com.google.gson.annotations.SerializedName;
import com.teltebex.module.order.bean.OrderDetailInfo;
import com.teltebex.util.server.RespBase;

public class RespOrderDetail extends RespBase {
	
	@SerializedName("data")
	private OrderDetailInfo orderDetailInfo = null;
	
	public RespOrderDetail() {
		super();
	}

	public OrderDetailInfo getOrderDetailInfo() {
		return orderDetailInfo;
	}

}
