/*
 * Holds a purchase quantity and the values picked, one per option. It turns those picks into a map
 * from option ID to value ID.
 */
package com.teltebex.module.shopcar.bean;

import com.teltebex.util.CollectionUtils;

import java.util.HashMap;

public class SelectedProductAttributeItem {
	private int buyCount = 0;
	private String sku = null;
	private ProductAttributeItem[] attributeList = null;
	public SelectedProductAttributeItem(int buyCount,ProductAttributeItem[] list){
		super();
		this.buyCount = buyCount;
		attributeList = list;
	}
	
	/**
	 * Returns null rather than an empty map when nothing was picked. If two picks share an option
	 * ID, the later one in the array wins.
	 */
	public HashMap<String, String> getAttributeMap(){
		HashMap<String, String> attributeMap = null;
		if(!CollectionUtils.isArrayEmpty(attributeList)){
			attributeMap = new HashMap<String, String>();
			for(ProductAttributeItem item:attributeList){
				attributeMap.put(item.getOptionID(), item.getId());
			}
		}
		return attributeMap;
	}
	public int getBuyCount() {
		return buyCount;
	}
	
	public String getSku() {
		return sku;
	}
	
	public void setSku(String sku) {
		this.sku = sku;
	}
}
