/*
 * Request body for an order-list query: the constructor turns an integer filter code into the text
 * sent as "type" and stores the page number sent as "page".
 */
package com.teltebex.module.service.resp.order;

import com.teltebex.util.server.ReqBase;

public class ReqOrderList extends ReqBase {
	
	@com.google.gson.annotations.SerializedName("type")
	private String orderType = null;
	
	@com.google.gson.annotations.SerializedName("page")
	private int pageIndex = 1;
	
	public ReqOrderList(final int orderType, final int pageIndex) {
		super();
		this.orderType = parseOrderType(orderType);
		this.pageIndex = pageIndex;
	}
	
	/**
	 * Codes 0, 4, 15 and 3 map to their own labels; any other code, for example 1, keeps the
	 * default "all".
	 */
	private String parseOrderType(final int orderType) {
		String requestType = "all";
		
		switch (orderType) {
		case 0:
			requestType = "unpaid";
			break;

		case 4:
			requestType = "unreviewed";
			break;
			
		case 15:
			requestType = "unshipped";
			break;
			
		case 3:
			requestType = "shipped";
			break;					
		}
		
		return requestType;		
	}

}
