/*
 * User identity for H5 pages: the constructor trims the id and the token, and toJson serializes
 * both, with the id written under the JSON key userid.
 */
package com.teltebex.module.h5.bean;

import com.google.gson.annotations.SerializedName;
import com.teltebex.util.json.JsonParser;
import com.teltebex.util.TextUtil;

/**
 * H5用户信息
 */
public class H5UserInfo {
	/**
	 * 用户id
	 */
	@SerializedName("userid")
	private String userID = null;
	/**
	 * 用户token
	 */
	private String token = null;

	public H5UserInfo(String userId, String token) {
		this.userID = TextUtil.trim(userId);
		this.token = TextUtil.trim(token);
	}
	
	public String toJson() {
		return JsonParser.toJson(this);
	}
}
