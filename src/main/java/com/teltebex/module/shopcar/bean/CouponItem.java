/*
 * Carries one coupon from the server's JSON, mapped field by field through Gson annotations, with
 * getters that mostly return the raw strings.
 */
package com.teltebex.module.shopcar.bean;

import com.google.gson.annotations.SerializedName;
import com.teltebex.util.TextUtil;

import java.io.Serializable;

public class CouponItem implements Serializable {
	@SerializedName("coupon_id")
	private String id = null;
	@SerializedName("name")
	private String name = null;
	@SerializedName("code")
	private String couponCode = null;
	@SerializedName("discount")
	private String couponPrice = null;
	private boolean isExpire = false ;//是否过期


	@SerializedName("minimum")
	private String rule = null;

	@SerializedName("date_start")
	private String startTime = null;
	@SerializedName("date_end")
	private String endTime = null;
	@SerializedName("valid")
	private int validStatus = 0;//优惠券可否使用


	public String getCouponCode() {
		return couponCode;
	}

	public String getCouponPrice() {
		return couponPrice;
	}

	/**
	 * Despite its name, this builds the whole validity range. Each end is passed through
	 * TextUtil.trim, and the two are joined with a single hyphen, start first.
	 */
	public String getEndTime() {
		return TextUtil.trim(startTime)+"-"+TextUtil.trim(endTime);
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getRule() {
		return rule;
	}

	/**
	 * Derived from the server's valid flag, not from the isExpire field. Only a validStatus of 1
	 * counts as usable, so a missing valid key leaves the default 0 and the coupon reads as
	 * expired.
	 */
	public boolean isExpire() {
		return validStatus != 1;
	}

	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}

	public void setCouponPrice(String couponPrice) {
		this.couponPrice = couponPrice;
	}

	/**
	 * Only the end is stored here; startTime is filled solely from JSON, since no setter writes
	 * it.
	 */
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsExpire(boolean isExpire) {
		this.isExpire = isExpire;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRule(String rule) {
		this.rule = rule;
	}
}
