/*
 * Holds one shipping address as parsed from JSON by Gson, with each annotated field taking the key
 * named in its annotation, and exposes it through plain getters and setters. The only logic is the
 * default-address flag. The integer from is_default is read as a boolean by isDefaultAddress and
 * written back as 1 or 0 by setDefaultAddress, so the two stay in step. Fields with no annotation,
 * such as areaInfo and isAddAddress, are matched by Gson under their own field names.
 */
package com.teltebex.module.shopcar.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddressItem implements Serializable {
	private boolean isAddAddress = false;  //添加收货地址
	@SerializedName("address_id")
	private String addressID = null;
	@SerializedName("firstname")
	private String name = null;
	@SerializedName("telephone")
	private String phone = null;

	@SerializedName("address")
	private String addressDetail = null;
	private String areaInfo = null;  //地址省市区地址详情
	@SerializedName("id_number")
	private String identityCard = null; //身份证号码
	@SerializedName("province_id")
	private String provinceID = null;
	@SerializedName("province")
	private String provinceName = null;
	
	@SerializedName("city_id")
	private String cityID = null;
	@SerializedName("city")
	private String cityName= null;

	@SerializedName("zone")
	private String areaName = null;
	@SerializedName("formatted_address")
	private String  fullAddress = null;//地址显示
	@SerializedName("is_default")
	private int defaultAddressStatus = 0; //是否为默认地址
	
	public String getAddressDetail() {
		return addressDetail;
	}

	public String getAddressID() {
		return addressID;
	}

	public String getAreaInfo() {
		return areaInfo;
	}

	public String getAreaName() {
		return areaName;
	}

	public String getCityID() {
		return cityID;
	}

	public String getCityName() {
		return cityName;
	}

	public int getDefaultAddressStatus() {
		return defaultAddressStatus;
	}

	public String getFullAddress() {
		return fullAddress;
	}

	public String getIdentityCard() {
		return identityCard;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getProvinceID() {
		return provinceID;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public boolean isAddAddress() {
		return isAddAddress;
	}

	/**
	 * Only the value 1 counts as default, so 0, 2 or any other number from the server reads as
	 * false.
	 */
	public boolean isDefaultAddress(){
		return defaultAddressStatus == 1;
	}
	
	public void setAddressDetail(String addressDetail) {
		this.addressDetail = addressDetail;
	}

	public void setAddressID(String addressID) {
		this.addressID = addressID;
	}

	public void setAreaInfo(String areaInfo) {
		this.areaInfo = areaInfo;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public void setCityID(String cityID) {
		this.cityID = cityID;
	}

	/**
	 * Writes the flag back in the server's encoding. After setDefaultAddress(true),
	 * isDefaultAddress() returns true and getDefaultAddressStatus() returns 1.
	 */
	public void setDefaultAddress(boolean isDefault){
		if(isDefault){
			defaultAddressStatus = 1;
		}else{
			defaultAddressStatus = 0;
		}
	}
	
	public void setIdentityCard(String identityCard) {
		this.identityCard = identityCard;
	}

	public void setIsAddAddress(boolean isAddAddress) {
		this.isAddAddress = isAddAddress;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setProvinceID(String provinceID) {
		this.provinceID = provinceID;
	}
}
