/*
 * Wraps HttpUtils calls with a default JSON header set that carries the saved session id. The GET
 * and DELETE helpers turn a blank response into CodeException 1000006, while the POST, PUT and
 * multipart helpers return whatever HttpUtils returns.
 */
package com.teltebex.util.http;

import com.teltebex.config.AppSettings;
import com.teltebex.util.TextUtil;
import com.teltebex.util.app.exception.CodeException;

import java.util.HashMap;
import java.util.Map;

public class HttpService {
	
	public static String getJson(String url) {
		String resultString = HttpUtils.get(url, defaultHeaders());
		if (TextUtil.isBlank(resultString)) {
			throw new CodeException(1000006, "数据解析错误");
		}
		return resultString;
	}
	
	public static String deleteJson(String url, String body) {
		String resultString;
		// With a blank body the request is sent without any entity.
		if (TextUtil.isBlank(body)) {
			resultString = HttpUtils.delete(url, defaultHeaders());
		} else {
			resultString = HttpUtils.deleteWithBody(url, defaultHeaders(), body);
		}
		
		if (TextUtil.isBlank(resultString)) {
			throw new CodeException(1000006, "数据解析错误");
		}
		
		return resultString;
	}
    
    public static String postForm(String url, HashMap<String, Object> params) {  
		Map<String, String> headers = defaultHeaders();
		// The key must match defaultHeaders exactly. Removing it keeps the JSON content type off
		// the request, so the multipart entity's own type is used.
		headers.remove("content-Type");
    	
		return HttpUtils.postMultipart(url, headers, params);  
    }
    
	/**
	 * A new map is built on each call, so callers may change it freely.
	 */
	public static Map<String, String> defaultHeaders() {
		Map<String, String> headers = new HashMap<String, String>();

		headers.put("content-Type", "application/json; charset=UTF-8");
		headers.put("X-Oc-Session", AppSettings.getSession());

		return headers;
	}
	
	public static String postJson(String url, String body) {
		return HttpUtils.post(url, defaultHeaders(), body);
	}
    
	public static String putJson(String url, String body) {
		return HttpUtils.put(url, defaultHeaders(), body);
	}
}
