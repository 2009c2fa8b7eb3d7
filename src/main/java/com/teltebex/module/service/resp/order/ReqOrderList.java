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
	 * Maps the numeric tab code to the request string. Any code other than 0, 3, 4 or 15 falls
	 * back to "all", so 1 gives "all".
	 */
	private String parseOrderType(final int orderType) {
		String responseType = "all";
		
		switch (orderType) {
		case 0:
			responseType = "unpaid";
			break;

		case 4:
			responseType = "unreviewed";
			break;
			
		case 15:
			responseType = "unshipped";
			break;
			
		case 3:
			responseType = "shipped";
			break;					
		}
		
		return responseType;		
	}

}
