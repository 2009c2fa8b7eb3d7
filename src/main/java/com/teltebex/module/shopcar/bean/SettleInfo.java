/*
 * Gathers what a checkout screen shows, parsed from JSON by Gson: the shipping address, the chosen
 * and available shipping methods, the chosen and available payment methods, the applied coupon and
 * the total. Shipping methods use the nested FreightInfo type, and payment methods use
 * PayTypeItem. getCurrentAddressInfo turns an address with neither name nor detail into null, and
 * that change stays in the field.
 */
package com.teltebex.module.shopcar.bean;

import com.google.gson.annotations.SerializedName;
import com.teltebex.util.TextUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class SettleInfo implements Serializable {
	@SerializedName("shipping_address")
	private AddressItem currentAddressInfo = null;
	
	@SerializedName("shipping_method")
	private FreightInfo currentFreightInfo = null;

	@SerializedName("shipping_methods")
	private ArrayList<FreightInfo> expressList = null;
	
	@SerializedName("payment_method")
	private PayTypeItem currentPayInfo = null;
			
	@SerializedName("payment_methods")
	private ArrayList<PayTypeItem> payList = null;
	
	@SerializedName("coupon")
	private CouponItem currentCoupon = null;
	
	@SerializedName("total")
	private String totalPrice = null ;
	

	public AddressItem getCurrentAddressInfo() {
		// Treats an address whose detail and name are both blank as no address. The field is
		// cleared, so this call and every later one return null until setCurrentAddressInfo
		// supplies another address. An address with either part filled is returned unchanged.
		if(currentAddressInfo != null && TextUtil.isBlank(currentAddressInfo.getAddressDetail()) && TextUtil.isBlank(currentAddressInfo.getName())){
			currentAddressInfo = null;
		}
		return currentAddressInfo;
	}

	public CouponItem getCurrentCoupon() {
		return currentCoupon;
	}

	public FreightInfo getCurrentFreightInfo() {
		return currentFreightInfo;
	}

	public PayTypeItem getCurrentPayInfo() {
		return currentPayInfo;
	}

	public ArrayList<FreightInfo> getExpressList() {
		return expressList;
	}

	public ArrayList<PayTypeItem> getPayList() {
		return payList;
	}

	public String getTotalPrice(){
		return totalPrice;
	}

	public void setCurrentAddressInfo(AddressItem currentAddressInfo) {
		this.currentAddressInfo = currentAddressInfo;
	}

	public void setCurrentCoupon(CouponItem currentCoupon) {
		this.currentCoupon = currentCoupon;
	}

	public void setCurrentFreightInfo(FreightInfo currentFreightInfo) {
		this.currentFreightInfo = currentFreightInfo;
	}

	public void setCurrentPayInfo(PayTypeItem currentPayInfo) {
		this.currentPayInfo = currentPayInfo;
	}

	public void setExpressList(ArrayList<FreightInfo> expressList) {
		this.expressList = expressList;
	}
	
	public void setPayList(ArrayList<PayTypeItem> payList) {
		this.payList = payList;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	//结算页面上收货地址信息
	class AddressInfo {
		@SerializedName("address_id")
		public String addressID;
		@SerializedName("name")
		public String name;
		@SerializedName("address")
		public String address;
		/**
		 * Has no key annotation, so Gson matches it by the field name phoneNo.
		 */
		public String phoneNo;

		AddressInfo() {
			super();
			addressID = null;
			name = null;
			address = null;
			phoneNo = null;
		}
	}

	//结算页面上运费信息
	public static class FreightInfo implements Serializable {
		@SerializedName("code")
		public String code = null; 
		@SerializedName("title")
		public String title = null;
		@SerializedName("cost")
		public String cost = null;
		
		/**
		 * Stores the code, title and cost strings exactly as given, with no checks.
		 */
		public FreightInfo(String pCode, String pTitle, String pCost) {
			super();
			code = pCode;
			title = pTitle;
			cost = pCost;
		}

		public String getCode() {
			return code;
		}

		public String getCost() {
			return cost;
		}

		public String getTitle() {
			return title;
		}
	}

	//结算页面上支付方式信息
	class PayInfo implements Serializable {
		public String code = null, title = null;

		public PayInfo(String pCode, String pTitle) {
			super();
			code = pCode;
			title = pTitle;
		}
		
		/**
		 * The literal is the receiver of equals, so a null code returns false.
		 */
		public boolean isAlipay(){
			return "ali_pay".equals(code);
		}
	}

}
