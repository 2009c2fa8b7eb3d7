/*
 * Top level of the area hierarchy: Gson fills province_id, name and the cities list, and the wheel
 * code moves from province to city to area through getNextLevel.
 */
package com.teltebex.module.mine.bean;

import com.google.gson.annotations.SerializedName;
import com.teltebex.util.ui.wheel.AreaItem;

import java.util.ArrayList;

public class ProvinceInfo implements AreaItem {
	@SerializedName("province_id")
	private String id = null;
	@SerializedName("name")
	private String name = null;
	@SerializedName("cities")
	private ArrayList<CityInfo> cityList = null;

	public ArrayList<CityInfo> getCityList() {
		return this.cityList;
	}

	public String getId() {
		return this.id;
	}

	public String getName() {
		return this.name;
	}

	/**
	 * Returns the city list itself, viewed as AreaItem elements through a wildcard cast. It
	 * returns null when no cities arrived.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public ArrayList<AreaItem> getNextLevel() {
		return (ArrayList<AreaItem>) (ArrayList<?>) cityList;
	}

	@SuppressWarnings("unchecked")
	public <T> T getTag() {
		return (T) this;
	}

	@Override
	public String getWheelItemLabel() {
		return getName();
	}

	public void setCityList(ArrayList<CityInfo> value) {
		this.cityList = value;
	}

	public void setId(String value) {
		this.id = value;
	}

	public void setName(String value) {
		this.name = value;
	}
}
