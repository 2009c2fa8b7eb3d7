/*
 * Response whose "data" object Gson reads into a SettleInfo, returned as is and possibly null.
 */
package com.teltebex.module.service.resp.shopcar;

import com.google.gson.annotations.SerializedName;
import com.teltebex.module.shopcar.bean.SettleInfo;
import com.teltebex.util.server.RespBase;

public class RespSettleInfo extends RespBase {
	
	@SerializedName("data")
	private SettleInfo settleInfo = null;
	
	public RespSettleInfo() {
		super();
	}

	public SettleInfo getSettleInfo() {
		return settleInfo;
	}

}
