/*
 * Performs one blocking HTTP request per call with Apache HttpClient and returns the response body
 * as a UTF-8 string. Each method builds a fresh client, adds the caller's headers plus the cookie
 * saved in AppSettings, applies 60-second timeouts and executes. It rejects 4xx and 5xx through
 * checkResponse, stores cookies from a 200 response back into AppSettings, and shuts the client
 * down in finally. Cookies therefore carry over between calls only through AppSettings. Every
 * failure leaves as a CodeException: runtime errors abort the request, and IO errors are wrapped
 * separately.
 */
package com.teltebex.util.http;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.teltebex.config.AppSettings;
import com.teltebex.util.MapUtils;
import com.teltebex.util.TextUtil;
import com.teltebex.util.app.exception.CodeException;
import com.teltebex.util.log.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpUtils {
	/**
	 * Only status 200 succeeds. A 204, for example, passes checkResponse but throws CodeException
	 * 1000005, which the RuntimeException handler aborts and rethrows unchanged.
	 */
	public static String get(String url, Map<String, String> headers) {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpGet requestGet = new HttpGet(url);

		// add headers
		addHeaders(headers, requestGet);

		// Execute Request
		try {
			setTimeouts(requestGet);
			HttpResponse response = httpClient.execute(requestGet);
			// 校验状态码，如果不成功则抛异常
			checkResponse(response);

			// Read again after checkResponse, which has already thrown for 400 and above.
			int responseCode = response.getStatusLine().getStatusCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				// 将cookie保存到本地
				saveCookies(httpClient, responseCode);
			} else {
				throw new CodeException(1000005, "请求出错");
			}

			HttpEntity entity = response.getEntity();

			return readBody(entity);
		} catch (final RuntimeException e) {
			requestGet.abort();
			Log.e("", "客户端协议错误", e);
			// A CodeException raised above keeps its own code; any other runtime error becomes
			// 1000003.
			throw e instanceof CodeException ? (CodeException) e : new CodeException(1000003, "客户端协议错误", e);
		} catch (final IOException e) {
			// IO failures are not aborted here and are left to the shutdown in the finally block.
			Log.e("", "连接中断", e);
			throw new CodeException(1000004, "连接中断", e);
		} finally {
			// Runs on success and on every failure path, releasing this call's connection.
			httpClient.getConnectionManager().shutdown();
		}
	}

	/**
	 * Same status handling and error codes as get, with the body attached as a UTF-8 string entity
	 * inside the try.
	 */
	public static String deleteWithBody(String url, Map<String, String> headers, String body) {
		LogUtil.log("地址: " + url);

		HttpDeleteWithBody requestDelete = new HttpDeleteWithBody(url);
		DefaultHttpClient httpClient = new DefaultHttpClient();

		// add headers
		addHeaders(headers, requestDelete);

		// Execute Request
		try {
			setTimeouts(requestDelete);
			requestDelete.setEntity(new StringEntity(body, "utf-8"));

			HttpResponse response = httpClient.execute(requestDelete);
			checkResponse(response);

			int responseCode = response.getStatusLine().getStatusCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				// 将cookie保存到本地
				saveCookies(httpClient, responseCode);
			} else {
				throw new CodeException(1000005, "请求出错");
			}

			HttpEntity entity = response.getEntity();

			return readBody(entity);
		} catch (final RuntimeException e) {
			requestDelete.abort();
			Log.e("", "客户端协议错误", e);
			throw e instanceof CodeException ? (CodeException) e : new CodeException(1000003, "客户端协议错误", e);
		} catch (final IOException e) {
			Log.e("", "连接中断", e);
			throw new CodeException(1000004, "连接中断", e);
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}

	/**
	 * Builds a multipart form from params and posts it. Unlike get, any status below 400 returns
	 * the body, and cookies are still stored only on 200.
	 */
	public static String postMultipart(String url, Map<String, String> headers, Map<String, Object> params) {

		HttpPost requestPost = new HttpPost(url);
		MultipartEntity multipartEntity = new MultipartEntity();

		Set<Entry<String, Object>> bodyParams = params.entrySet();
		Iterator<Entry<String, Object>> iter = bodyParams.iterator();

		// add headers
		addHeaders(headers, requestPost);

		// Execute Request
		DefaultHttpClient httpClient = null;
		HttpParams httpParams = new BasicHttpParams();
		// These 10-second client-level timeouts sit beside the 60-second request-level ones that
		// setTimeouts applies later.
		HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
		HttpConnectionParams.setSoTimeout(httpParams, 10000);
		httpClient = new DefaultHttpClient(httpParams);

		while (iter.hasNext()) {
			Entry<String, Object> entry = iter.next();

			// Null entries, null values and values that are not a File, Bitmap or String are
			// skipped without notice.
			if (entry != null) {
				if (entry.getValue() instanceof File) {
					multipartEntity.addPart(entry.getKey(), new FileBody((File) entry.getValue()));
				} else if (entry.getValue() instanceof Bitmap) {
					Bitmap bitmap = (Bitmap) entry.getValue();
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					// Bitmaps are encoded as PNG at quality 100 and sent as a byte part whose file
					// name is the parameter key.
					bitmap.compress(CompressFormat.PNG, 100, bos);

					multipartEntity.addPart(entry.getKey(), new ByteArrayBody(bos.toByteArray(), entry.getKey()));
				} else if (entry.getValue() instanceof String) {
					try {
						// String values become UTF-8 text parts.
						String str = (String) entry.getValue();

						multipartEntity.addPart(entry.getKey(), new StringBody(str, Charset.forName("UTF-8")));
					} catch (UnsupportedEncodingException e) {
					}
				}
			}
		}

		requestPost.setEntity(multipartEntity);

		try {
			setTimeouts(requestPost);
			HttpResponse response = httpClient.execute(requestPost);
			checkResponse(response);
			int responseCode = response.getStatusLine().getStatusCode();
			saveCookies(httpClient, responseCode);
			HttpEntity entity = response.getEntity();

			return readBody(entity);
		} catch (final RuntimeException e) {
			requestPost.abort();
			Log.e("", "客户端协议错误", e);
			// Other errors are thrown without a numeric code, unlike in get and delete.
			throw e instanceof CodeException ? (CodeException) e : new CodeException("客户端协议错误", e);
		} catch (final IOException e) {
			Log.e("", "连接中断", e);
			throw new CodeException("连接中断", e);
		} finally {
			httpClient.getConnectionManager().shutdown();
		}

	}

	/**
	 * UTF-8 is the fallback charset used when the response does not declare one.
	 */
	private static String readBody(HttpEntity entity) throws IOException {
		return EntityUtils.toString(entity, "utf-8");
	}

	/**
	 * Caller headers are added first, then the saved cookie string, if not blank, as a Cookie
	 * header. addHeader appends, so a caller-supplied Cookie header would be sent alongside the
	 * saved one.
	 */
	private static void addHeaders(Map<String, String> headers, HttpRequestBase request) {
		if (!MapUtils.isEmpty(headers)) {
			Set<Entry<String, String>> headerEntry = headers.entrySet();

			Iterator<Entry<String, String>> iter = headerEntry.iterator();
			while (iter.hasNext()) {
				Entry<String, String> e = iter.next();

				request.addHeader(e.getKey(), e.getValue());
			}
		}

		String cookies = AppSettings.getCookie();
		if (!TextUtil.isBlank(cookies)) {
			request.addHeader(new BasicHeader("Cookie", cookies));
		}
	}

	/**
	 * Statuses 400 to 499 throw a CodeException whose code is the status itself, so 404 gives code
	 * 404. Statuses of 500 and above also throw with the status, after logging the Base64-decoded
	 * X-Gems-ResultMessage header when it is present. Statuses below 400 pass through.
	 */
	private static void checkResponse(HttpResponse response) {
		int responseCode = response.getStatusLine().getStatusCode();
		if (responseCode >= HttpURLConnection.HTTP_BAD_REQUEST && responseCode < HttpURLConnection.HTTP_INTERNAL_ERROR) {
			throw new CodeException(responseCode, "客户端错误(" + responseCode + ")");
		} else if (responseCode >= HttpURLConnection.HTTP_INTERNAL_ERROR) {
			Header resultHeader = response.getFirstHeader("X-Gems-ResultMessage");

			if (resultHeader != null) {
				String resultMessage = resultHeader.getValue();
				if (!TextUtil.isNullString(resultMessage)) {
					try {
						byte[] bb = Base64.decode(resultMessage, Base64.DEFAULT);

						Log.e("HttpUtils---checkCode", new String(bb, "utf-8"));
					} catch (UnsupportedEncodingException e) {
						Log.e("HttpUtils---checkCode", "编码错误");
					}
				}
			}

			throw new CodeException(responseCode, "服务器错误(" + responseCode + ")");
		}
	}

	/**
	 * Sets 60000 ms socket and connect timeouts on the request's own params, so they apply only to
	 * that request.
	 */
	public static void setTimeouts(HttpRequestBase request) {
		HttpConnectionParams.setSoTimeout(request.getParams(), 60000);
		HttpConnectionParams.setConnectionTimeout(request.getParams(), 60000);
	}

	/*
	 * 将cookie保存到本地
	 */
	private static void saveCookies(DefaultHttpClient httpClient, int responseCode) {
		// The client is new per request, so its store holds only cookies received during this
		// call. Each cookie with a non-empty name and value is joined as name=value;, so a=1 and
		// b=2 give a=1;b=2;. An empty result leaves the cookie saved earlier in place.
		if (responseCode == HttpURLConnection.HTTP_OK) {
			List<Cookie> cookies = httpClient.getCookieStore().getCookies();
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < cookies.size(); i++) {
				Cookie cookie = cookies.get(i);
				String cookieName = cookie.getName();
				String cookieValue = cookie.getValue();
				if (!TextUtils.isEmpty(cookieName) && !TextUtils.isEmpty(cookieValue)) {
					sb.append(cookieName + "=");
					sb.append(cookieValue + ";");
				}
			}

			// 保存cookie到本地
			String cookieStr = sb.toString();
			if (!TextUtil.isBlank(cookieStr)) {
				AppSettings.saveCookie(cookieStr);
			}
		}
	}
    
    /**
     * Body-less DELETE with the same status handling and error codes as get.
     */
    public static String delete(String url, Map<String, String> headers) {
        LogUtil.log("地址: " + url);

    	DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpDelete requestDelete = new HttpDelete(url);
        
        // add headers
        addHeaders(headers, requestDelete);
        
        // Execute Request
        try {
            setTimeouts(requestDelete);
            HttpResponse response = httpClient.execute(requestDelete);
            
        	checkResponse(response);
        	
        	int responseCode = response.getStatusLine().getStatusCode();
        	if (responseCode == HttpURLConnection.HTTP_OK) {
    			// 将cookie保存到本地
        		saveCookies(httpClient, responseCode);
        	} else {
        		throw new CodeException(1000005, "请求出错");
        	}
        	
            HttpEntity entity = response.getEntity();

            return readBody(entity);
        } catch(final RuntimeException e) {
        	requestDelete.abort();
        	Log.e("", "客户端协议错误", e);
        	throw e instanceof CodeException ? (CodeException) e : new CodeException(1000003, "客户端协议错误", e);
        } catch(final IOException e) {
        	Log.e("", "连接中断", e);
        	throw new CodeException(1000004, "连接中断", e);
        } finally {
        	httpClient.getConnectionManager().shutdown();
        }
    }

	/**
	 * When TextUtil.isNullString holds for the body, no entity is attached. Unlike get, any status
	 * below 400 returns the body, and cookies are saved only when the status is 200.
	 */
	public static String post(String url, Map<String, String> headers, String body) {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpPost requestPost = new HttpPost(url);

		// add headers
		addHeaders(headers, requestPost);
		try {
			if (!TextUtil.isNullString(body)) {
				requestPost.setEntity(new StringEntity(body, "utf-8"));
			}
		} catch (UnsupportedCharsetException e) {
			// Encoding failures are reported before execution as a CodeException without a numeric
			// code.
			requestPost.abort();
			throw new CodeException("传入参数编码错误", e);
		}

		// Execute Request
		try {
			setTimeouts(requestPost);
			HttpResponse response = httpClient.execute(requestPost);
			checkResponse(response);
			int responseCode = response.getStatusLine().getStatusCode();
			saveCookies(httpClient, responseCode);
			HttpEntity entity = response.getEntity();

			return readBody(entity);
		} catch (final RuntimeException e) {
			requestPost.abort();
			Log.e("", "客户端协议错误", e);
			throw e instanceof CodeException ? (CodeException) e : new CodeException("客户端协议错误", e);
		} catch (final IOException e) {
			Log.e("", "连接中断", e);
			throw new CodeException("连接中断", e);
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}

	/**
	 * Mirrors post with PUT, including the optional body and the same status handling.
	 */
	public static String put(String url, Map<String, String> headers, String body) {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpPut requestPut = new HttpPut(url);

		// add headers
		addHeaders(headers, requestPut);

		try {
			if (!TextUtil.isNullString(body)) {
				requestPut.setEntity(new StringEntity(body, "utf-8"));
			}
		} catch (UnsupportedCharsetException e) {
			requestPut.abort();
			Log.e("", "传入参数编码错误", e);
			throw new CodeException("传入参数编码错误", e);
		}

		// Execute Request
		try {
			setTimeouts(requestPut);
			HttpResponse response = httpClient.execute(requestPut);
			checkResponse(response);
			int responseCode = response.getStatusLine().getStatusCode();
			saveCookies(httpClient, responseCode);
			HttpEntity entity = response.getEntity();

			return readBody(entity);
		} catch (final RuntimeException e) {
			requestPut.abort();
			Log.e("", "客户端协议错误", e);
			throw e instanceof CodeException ? (CodeException) e : new CodeException("客户端协议错误", e);
		} catch (final IOException e) {
			Log.e("", "连接中断", e);
			throw new CodeException("连接中断", e);
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}
}
