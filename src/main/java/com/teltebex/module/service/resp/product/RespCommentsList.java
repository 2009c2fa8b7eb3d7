/*
 * The Gson response for a page of product comments. The payload sits in a nested object read from
 * the JSON key "data", because the field has no SerializedName. Both getters read through that
 * object and return null or 0 when it is missing.
 */
package com.teltebex.module.service.resp.product;

import com.google.gson.annotations.SerializedName;
import com.teltebex.module.mine.bean.CommentsItem;
import com.teltebex.util.server.RespBase;

import java.io.Serializable;
import java.util.ArrayList;

public class RespCommentsList extends RespBase {
	
	/**
	 * Holds the page count and the reviews of one response; fields absent from the JSON keep 0 and
	 * null.
	 */
	class CommentsList implements Serializable {
		
		@SerializedName("total_page")
		int totalPage = 0;
		
		@SerializedName("reviews")
		ArrayList<CommentsItem> commentsList = null;
		
	}
	
	private CommentsList data = null;
	
	public RespCommentsList() {
		
	}

	/**
	 * Null when data is absent.
	 */
	public ArrayList<CommentsItem> getAllComments() {
		return data != null ? data.commentsList : null;
	}
	
	/**
	 * Returns 0 when data is absent.
	 */
	public int getTotalPage() {
		return data != null ? data.totalPage : 0;
	}

}
