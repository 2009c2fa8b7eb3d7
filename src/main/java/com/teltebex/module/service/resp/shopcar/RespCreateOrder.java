/*
 * Response to order creation: "data" becomes CreateOrder, holding the payment method code plus
 * either an Alipay parameter string or WeChat pay fields, and isAlipay lets callers pick which
 * getter to use.
 */
package com.teltebex.module.service.resp.shopcar;

import com.google.gson.annotations.SerializedName;
import com.teltebex.pay.wechat.PayParams;
import com.teltebex.util.server.RespBase;

import java.io.Serializable;

public class RespCreateOrder extends RespBase {
	
	/**
	 * Gson fills these by field name, and the PayParams getters hand them to the WeChat payment
	 * code.
	 */
	public static class WeiXinPayInfo implements  PayParams,  Serializable {
		private String appid;
		private String partnerid;//商户号
		private String prepayid;
		/**
		 * "package" is a reserved Java word, so the field takes another name and the annotation
		 * maps it to the JSON key.
		 */
		@SerializedName("package")
		private String package1;
		private String noncestr;
		private String timestamp;
		private String sign;
		
		@Override
		public String getAppId() {
			return appid;
		}
		@Override
		public String getNonceStr() {
			return noncestr;
		}
		@Override
		public String getPackageValue() {
			return package1;
		}
		@Override
		public String getPartnerId() {
			return partnerid;
		}
		@Override
		public String getPrepayId() {
			return prepayid;
		}
		@Override
		public String getSign() {
			return sign;
		}
		@Override
		public String getTimeStamp() {
			return timestamp;
		}
	}
	
	public static class CreateOrder implements Serializable {
		
		@SerializedName("payment_method")
		String payCode = null;
		
		@SerializedName("payment_parameter")
		public String alipayPayUrl = null;
		
		/**
		 * No annotation, so under Gson's default naming this is read from the JSON key
		 * "weiXinPayInfo".
		 */
		WeiXinPayInfo weiXinPayInfo = null;
		
		public  CreateOrder() {
			
		}

		public void setPayCode(final String payCode) {
			this.payCode = payCode;
		}
		
	}
	
	@SerializedName("data")
	private  CreateOrder payInfo = null;
	
	public RespCreateOrder() {
		super();
	}
	
	/**
	 * Null when "data" is missing.
	 */
	public String getAlipayParam() {
		return payInfo != null ? payInfo.alipayPayUrl : null;
	}
	
	public PayParams getWeiXinPayInfo() {
		return payInfo != null ? payInfo.weiXinPayInfo : null;
	}
	public boolean isAlipay() {
		// True only when "payment_method" equals "alipay_app"; a missing "data" or any other code
		// gives false.
		return payInfo != null ? "alipay_app".equals(payInfo.payCode) : false;
	}

}
