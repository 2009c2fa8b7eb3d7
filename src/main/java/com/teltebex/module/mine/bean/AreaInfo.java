/*
 * Innermost level of the province, city and area hierarchy, filled by Gson from zone_id and name
 * and shown as a wheel item by its name.
 */
package com.teltebex.module.mine.bean;

import com.google.gson.annotations.SerializedName;
import com.teltebex.util.ui.wheel.AreaItem;

import java.util.ArrayList;

public class AreaInfo implements AreaItem {
	@SerializedName("zone_id")
	private String id = null;
	@SerializedName("name")
	private String name = null;
	
	public String getId() {
		return this.id;
	}
	
	public String getName() {
		return this.name;
	}

	/**
	 * Returns null because an area has no further level below it.
	 */
	@Override
	public ArrayList<AreaItem> getNextLevel() {
		return null;
	}

	@SuppressWarnings("unchecked")
	public <T> T getTag() {
		return (T)this;
	}
	
	@Override
	public String getWheelItemLabel() {
		return getName();
	}

	public void setId(String value) {
		this.id = value;
	}
	
	public void setName(String value) {
		this.name = value;
	}
}
