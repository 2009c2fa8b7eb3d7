/*
 * Response for one page of orders: Gson fills the nested holder from "data", and the getters
 * unwrap its "orders" list and "total_page" count.
 */
package com.teltebex.module.service.resp.order;

import com.google.gson.annotations.SerializedName;
import com.teltebex.module.order.bean.OrderItem;
import com.teltebex.util.server.RespBase;

import java.io.Serializable;
import java.util.ArrayList;

public class RespOrderList extends RespBase {
	
	class OrderListData implements Serializable {
		
		@SerializedName("orders")
		protected ArrayList<OrderItem> orderList = null;
		
		@SerializedName("total_page")
		protected int totalPage = 0;
		
	}

	@SerializedName("data")
	private OrderListData data = null;
	
	public RespOrderList() {
		
	}
	
	/**
	 * Null when the response had no "data", so callers must check before iterating.
	 */
	public ArrayList<OrderItem> getOrderList() {
		return data != null ? data.orderList : null;
	}
	
	/**
	 * Falls back to 0 when "data" is missing, which reads the same as an empty result.
	 */
	public int getTotalPage() {
	    return data != null ? data.totalPage : 0;
	}
	

}
