/*
 * Static helpers that call a REST backend by prefixing each path with the base URL from ApiConfig
 * and sending it through HttpService by GET, POST, PUT, DELETE or form post. The send methods
 * catch any Throwable, log its message and return null, so failures never reach the caller. The
 * typed methods layer on top of them: they log the trimmed response and parse it with JsonParser
 * into the given class. They return null when the response is blank or no class is given.
 */
package com.teltebex.util;

import com.teltebex.config.ApiConfig;
import com.teltebex.util.http.HttpService;
import com.teltebex.util.json.JsonParser;
import com.teltebex.util.log.LogUtil;
import com.teltebex.util.server.JsonSerializable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ApiClient {

    /**
     * The result is an unchecked cast of the parsed object, so the caller's T must match type or
     * the assignment throws ClassCastException.
     */
    public static <T> T getWithParams(String urlPostfix, HashMap<String, String> urlParams, Class type) {
        String returnStr = sendGet(urlPostfix, urlParams);
        LogUtil.log("urlPostFix\n" + TextUtil.trim(returnStr));

        return !TextUtil.isBlank(returnStr) && type != null ? (T) JsonParser.parse(returnStr, type) : null;
    }

    /**
     * A null object sends a null body, which sendBody trims to "" before posting.
     */
    public static <T> T postObject(JsonSerializable t, String urlPostfix, Class type) {
        String jsonParams = null;
        if (t != null) {
            jsonParams = t.toJson();
        }
        return request(true, urlPostfix, jsonParams, type);
    }

    /**
     * Same as postObject, but sent by PUT.
     */
    public static <T> T putObject(JsonSerializable t, String urlPostfix, Class type) {
        String jsonParams = null;
        if (t != null) {
            jsonParams = t.toJson();
        }
        return requestPut(urlPostfix, jsonParams, type);
    }

    /**
     * Despite its general name, this sends jsonParams as the body of a DELETE request. It parses
     * the reply by the same blank and null-type rule as the other typed methods.
     */
    public static <T> T requestWithJson(String urlPostfix, String jsonParams, Class type) {
        String returnStr = sendDelete(urlPostfix, jsonParams);
        LogUtil.log("urlPostFix\n" + TextUtil.trim(returnStr));

        return !TextUtil.isBlank(returnStr) && type != null ? (T) JsonParser.parse(returnStr, type) : null;
    }

    public static <T> T requestPost(String urlPostfix, String jsonParams, Class type) {
        return request(true, urlPostfix, jsonParams, type);
    }

    public static <T> T requestPut(String urlPostfix, String jsonParams, Class type) {
        return request(false, urlPostfix, jsonParams, type);
    }

    public static String sendDelete(String urlPostfix, String jsonParams) {
        return sendDeleteWithParams(urlPostfix, null, jsonParams);
    }

    public static String sendPost(String urlPostfix, String jsonParams) {
        return sendBody(true, urlPostfix, jsonParams);
    }

    public static String sendPut(String urlPostfix, String jsonParams) {
        return sendBody(false, urlPostfix, jsonParams);
    }

    /**
     * A null map leaves the URL unchanged. A network error and an empty reply both come back as
     * null, so callers cannot tell them apart.
     */
    public static String sendGet(String urlPostfix, HashMap<String, String> urlParams) {
        String url = ApiConfig.getBaseUrl() + urlPostfix;
        String withParams = url;
        if (urlParams != null) {
            withParams = withParams + toQueryString(urlParams);
        }

        String returnStr = null;
        try {
            returnStr = HttpService.getJson(withParams);
        } catch (Throwable throwable) {
            if (throwable != null) {
                LogUtil.log(throwable.getMessage());

            }
        }
        return returnStr;
    }

    /**
     * true sends the body by POST and false by PUT. In both cases the body is trimmed first.
     */
    public static <T> T request(boolean post, String urlPostfix, String jsonParams, Class type) {
        String returnStr = null;
        if (post) {
            returnStr = sendPost(urlPostfix, jsonParams);
        } else {
            returnStr = sendPut(urlPostfix, jsonParams);
        }

        LogUtil.log("urlPostFix\n" + TextUtil.trim(returnStr));
        return !TextUtil.isBlank(returnStr) && type != null ? (T) JsonParser.parse(returnStr, type) : null;
    }

    /**
     * The body is trimmed with TextUtil.trim, so a null or blank body is sent as "".
     */
    private static String sendBody(boolean post, String urlPostfix, String jsonParams) {
        String url = ApiConfig.getBaseUrl() + urlPostfix;

        try {
            return post ? HttpService.postJson(url, TextUtil.trim(jsonParams)) : HttpService.putJson(url, TextUtil.trim
                    (jsonParams));
        } catch (Throwable throwable) {
            if (throwable != null) {
                LogUtil.log(throwable.getMessage());
            }
        }
        return null;
    }

    /**
     * The url parameter is reassigned to the full URL, and params are handed to postForm
     * unchanged.
     */
    public static String sendForm(String url, HashMap<String, Object> params) {
        url = ApiConfig.getBaseUrl() + url;

        String returnStr = null;
        try {
            returnStr = HttpService.postForm(url, params);
        } catch (Throwable throwable) {
            if (throwable != null) {
                LogUtil.log(throwable.getMessage());

            }
        }
        return returnStr;
    }

    public static <T> T postWithParams(String urlPostfix, HashMap<String, Object> urlParams, Class type) {
        String returnStr = sendForm(urlPostfix, urlParams);
        LogUtil.log("urlPostFix\n" + TextUtil.trim(returnStr));

        return !TextUtil.isBlank(returnStr) && type != null ? (T) JsonParser.parse(returnStr, type) : null;
    }

    private static String sendDeleteWithParams(String urlPostfix, HashMap<String, String> urlParams, String jsonParams) {
        String url = ApiConfig.getBaseUrl() + urlPostfix;
        String withParams = url;
        if (urlParams != null) {
            withParams = withParams + toQueryString(urlParams);
        }
        String returnStr = null;

        try {
            // From sendDelete, urlParams is always null, so only base URL plus postfix is used
            // here.
            returnStr = HttpService.deleteJson(withParams, jsonParams);
        } catch (Throwable throwable) {
            if (throwable != null) {
                LogUtil.log(throwable.getMessage());

            }
        }
        return returnStr;
    }

    /**
     * Keys are added as given and values are only trimmed, and entry order follows HashMap
     * iteration. For example {"id":" 7 "} gives "?id=7", while an empty or null map gives "".
     */
    public static String toQueryString(HashMap<String, String> urlParams) {
        String withParams = "";
        if (urlParams != null) {
            Iterator iterator = urlParams.entrySet().iterator();
            boolean first = true;
            while (iterator.hasNext()) {
                Map.Entry next = (Map.Entry) iterator.next();
                // Only the first entry gets "?" and each later one gets "&", e.g. "?a=1&b=2".
                if (first) {
                    first = false;
                    withParams += "?";
                } else {
                    withParams += "&";
                }
                withParams += (String) next.getKey() + "=" + TextUtil.trim((String) next.getValue());
            }
        }
        return withParams;
    }


}
