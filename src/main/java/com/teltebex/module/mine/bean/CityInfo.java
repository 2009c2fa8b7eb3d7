/*
 * Middle level of the area hierarchy: Gson fills city_id, name and the zones list, and the wheel
 * code moves from a city to its areas through getNextLevel.
 */
package com.teltebex.module.mine.bean;

import com.google.gson.annotations.SerializedName;
import com.teltebex.util.ui.wheel.AreaItem;

import java.util.ArrayList;

public class CityInfo implements AreaItem {
	@SerializedName("city_id")
	private String id = null;
	@SerializedName("name")
	private String name = null;
	@SerializedName("zones")
	private ArrayList<AreaInfo> areaList = null;
	
	public ArrayList<AreaInfo> getAreaList() {
		return this.areaList;
	}
	
	public String getId() {
		return this.id;
	}
	
	public String getName() {
		return this.name;
	}

	/**
	 * Casts the area list through a wildcard, so the same list object is returned with AreaItem
	 * elements and nothing is copied. It returns null when no zones arrived.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public ArrayList<AreaItem> getNextLevel() {
		return (ArrayList<AreaItem>)(ArrayList<?>)areaList;
	}

	@SuppressWarnings("unchecked")
	public <T> T getTag() {
		return (T)this;
	}
	
	@Override
	public String getWheelItemLabel() {
		return getName();
	}

	public void setAreaList(ArrayList<AreaInfo> value) {
		this.areaList = value;
	}
	
	public void setId(String value) {
		this.id = value;
	}
	
	public void setName(String value) {
		this.name = value;
	}
}
