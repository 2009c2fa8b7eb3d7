/*
 * Describes one payment method. It is either parsed from JSON through the code and title keys, or
 * built locally for one of the two codes defined here. Both the static and the instance form of
 * isAlipay compare against TYPE_ALIPAY.
 */
package com.teltebex.module.shopcar.bean;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.chunlaizhuang.store.R;

import java.io.Serializable;

public class PayTypeItem implements Serializable{
	public static final String TYPE_ALIPAY = "alipay_app";
	public static final String TYPE_WEIXIN = "weipay_app";
	@SerializedName("code")
	private String payCode  = null;
	@SerializedName("title")
	private String payTypeName = null;
	
	/**
	 * Picks the code and the matching display string from resources; a false flag yields
	 * TYPE_WEIXIN.
	 */
	public PayTypeItem(Context context,boolean isAlipay){
		super();
		if(isAlipay){
			payCode = TYPE_ALIPAY;
			payTypeName =  context.getString(R.string.settle_label_alipay);
		}else{
			payTypeName =  context.getString(R.string.settle_label_weixin);
			payCode = TYPE_WEIXIN;
		}
	}

	/**
	 * The constant is the receiver of equals, so a null type returns false.
	 */
	public static boolean isAlipay(String type){
		return TYPE_ALIPAY.equals(type);
	}
	public String getPayCode() {
		return payCode;
	}

	public String getPayTypeName() {
		return payTypeName;
	}

	public boolean isAlipay() {
		return TYPE_ALIPAY.equals(payCode);
	}
}
