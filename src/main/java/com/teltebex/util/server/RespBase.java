/*
 * Common fields of a server reply, read from the JSON keys success and msg; isSuccess holds only
 * when success equals 1, and any other value, such as 0, is failure.
 */
package com.teltebex.util.server;

import com.google.gson.annotations.SerializedName;
import com.teltebex.util.json.JsonParser;

/**
 * 服务器响应基类：成功标志和消息。Each response declares its own payload (mostly "data").
 */
public class RespBase implements JsonSerializable {

	/**
	 * 1 = 成功
	 */
	@SerializedName("success")
	int success;

	@SerializedName("msg")
	String msg;

	public boolean isSuccess() {
		return success == 1;
	}

	public String getMsg() {
		return msg;
	}

	@Override
	public String toJson() {
		return JsonParser.toJson(this);
	}
}
