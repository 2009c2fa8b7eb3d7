/*
 * Request body that carries a single "code" string.
 */
package com.teltebex.module.service.resp.shopcar;

import com.teltebex.util.server.ReqBase;

public class ReqCode extends ReqBase {
	
	@com.google.gson.annotations.SerializedName("code")
	private String code = null;

	public ReqCode(final String code) {
		super();
		this.code = code;
	}

}
