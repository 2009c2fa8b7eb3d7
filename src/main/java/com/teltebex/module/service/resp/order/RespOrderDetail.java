package com.teltebex.module.service.resp.order;

import com.b.a.a.b;
import com.teltebex.module.order.bean.OrderDetailInfo;
import com.teltebex.util.server.RespBase;

public class RespOrderDetail extends RespBase {
	
	@b(a="data")
	private OrderDetailInfo orderDetailInfo = null;
	
	public RespOrderDetail() {
		super();
	}

	/**
	 * Returns null when the response carried no detail object, so callers must check.
	 */
	public OrderDetailInfo getOrderDetailInfo() {
		return orderDetailInfo;
	}

}
