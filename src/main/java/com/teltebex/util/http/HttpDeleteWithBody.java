/*
 * HTTP DELETE request that, unlike the standard one, can carry a body entity.
 */
package com.teltebex.util.http;

import java.net.URI;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;

public class HttpDeleteWithBody extends HttpEntityEnclosingRequestBase {  
	public final static String METHOD_NAME = "DELETE";  
	 
	public HttpDeleteWithBody() {  
	    super();  
	}  
	  
	public HttpDeleteWithBody(String url) {  
	    this();  
	    setURI(URI.create(url));  
	}  
	  
	/**
	 * Reports DELETE so the client sends this verb.
	 */
	public String getMethod() {  
	    return METHOD_NAME;  
	}  
}
