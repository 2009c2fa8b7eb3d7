/*
 * Response for a page of products still awaiting comments: the nested holder carries "products"
 * and "total_page", and the getters unwrap them.
 */
package com.teltebex.module.service.resp.order;

import com.google.gson.annotations.SerializedName;
import com.teltebex.module.order.bean.WaitCommentItem;
import com.teltebex.util.server.RespBase;

import java.io.Serializable;
import java.util.ArrayList;

public class RespWaitCommentsList extends RespBase {
	
	class WaitComments implements Serializable {
		
		@SerializedName("total_page") 
		int totalPage = 0;
		
		@SerializedName("products")
		ArrayList<WaitCommentItem> productList = null;
		
	}
	
	private WaitComments data = null;
	
	public RespWaitCommentsList() {
		super();
	}
	
	/**
	 * Returns null, not an empty list, when "data" is missing; the page-count getter likewise
	 * returns 0.
	 */
	public ArrayList<WaitCommentItem> getProductList() {
		return data != null ? data.productList : null;
	}
	
	public int getTotalPage() {
		return data != null ? data.totalPage : 0;
	}
	

}
