package com.teltebex.util.server;

import com.teltebex.util.json.JsonParser;

/**
 * 请求参数基类。Subclasses declare the JSON fields; toJson leaves null fields out.
 */
public class ReqBase implements JsonSerializable {

	@Override
	public String toJson() {
		return JsonParser.toJson(this);
	}
}
