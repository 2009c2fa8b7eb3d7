/*
 * Describes one product option and its list of values as parsed from JSON. getAttributeArrayList
 * turns the flat value list into rows of four, stamping this option's ID on each value as it goes.
 * It caches the result, so later calls return the same rows.
 */
package com.teltebex.module.shopcar.bean;

import com.google.gson.annotations.SerializedName;
import com.teltebex.util.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductOptions implements Serializable {
	@SerializedName("product_option_id")
	private String optionID = null;
	@SerializedName("name")
	private String optionName = null;
	@SerializedName("type")
	private String optionType = null;
	@SerializedName("value")
	private String value = null;

	/**
	 * Defaults to 1, so an option whose JSON lacks required reads as required; getRequired treats
	 * only 1 as true.
	 */
	@SerializedName("required")
	private int required = 1;

	@SerializedName("product_option_value")
	private ArrayList<ProductAttributeItem> attributeList = null;

	/**
	 * Built lazily by getAttributeArrayList and then returned as is. Changes made later through
	 * setAttributeList or setOptionID do not reach it.
	 */
	private ArrayList<ArrayList<ProductAttributeItem>> attributeArrayList = null;
	
	// 按每行4个拆分属性值列表
	public ArrayList<ArrayList<ProductAttributeItem>> getAttributeArrayList(){

		if(attributeArrayList == null){
			attributeArrayList = new ArrayList<ArrayList<ProductAttributeItem>>();
			if(!CollectionUtils.isListEmpty(attributeList)){
				ArrayList<ProductAttributeItem> linelist = null;
				for(int i=0;i<attributeList.size();i++){
					// Starts a new row at indexes 0, 4, 8 and so on, so ten values give rows of 4,
					// 4 and 2.
					if(i % 4 == 0){
						linelist = new ArrayList<ProductAttributeItem>();
						attributeArrayList.add(linelist);
					}
					ProductAttributeItem item = attributeList.get(i);
					// Tags each value with its option so
					// SelectedProductAttributeItem.getAttributeMap can key selections by option
					// ID.
					item.setOptionID(getOptionID());
					linelist.add(item);
				}
			}
		}
		return attributeArrayList;
	}

	public ArrayList<ProductAttributeItem> getAttributeList() {
		return attributeList;
	}

	public String getOptionID() {
		return optionID;
	}

	public String getOptionName() {
		return optionName;
	}

	public String getOptionType() {
		return optionType;
	}

	public boolean getRequired(){
		return required == 1;
	}

	public String getValue() {
		return value;
	}
	
	public void setAttributeList(ArrayList<ProductAttributeItem> attributeList) {
		this.attributeList = attributeList;
	}
	
	public void setOptionID(String optionID) {
		this.optionID = optionID;
	}
	
	public void setOptionName(String optionName) {
		this.optionName = optionName;
	}
	
	public void setOptionType(String optionType) {
		this.optionType = optionType;
	}
	
	public void setRequired(int required) {
		this.required = required;
	}
	
	public void setValue(String value) {
		this.value = value;
	}
}
