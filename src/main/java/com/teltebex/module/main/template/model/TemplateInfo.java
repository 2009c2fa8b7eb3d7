/*
 * Serializable description of one template block: its type as a string, an id and a name, and the
 * list of items to bind. The type string is turned into a TemplateType on first request and the
 * result is cached.
 */
package com.teltebex.module.main.template.model;

import com.teltebex.module.main.template.TemplateType;

import java.io.Serializable;
import java.util.ArrayList;

public class TemplateInfo implements Serializable {

	private String templateType;
	private int templateID;
	private String templateName;
	/**
	 * Cache for getTemplateTypeEnum. Once set it wins, so a later setTemplateType does not change
	 * the enum unless this field is also reset.
	 */
	protected TemplateType templateTypeByEnum = null;
	private ArrayList<ItemData> itemList = null;
	
	public ArrayList<ItemData> getItemList() {
		return itemList;
	}
	public int getTemplateID() {
		return templateID;
	}
	public String getTemplateName() {
		return templateName;
	}
	public String getTemplateType() {
		return templateType;
	}
	public TemplateType getTemplateTypeEnum() {
		if(templateTypeByEnum == null) {
			// Enum.valueOf is exact and case-sensitive: "OneImg" gives OneImg, "oneimg" throws
			// IllegalArgumentException, and a null type string throws NullPointerException.
			templateTypeByEnum = TemplateType.valueOf(this.templateType);
		}
		return templateTypeByEnum;
	}
	public void setItemList(ArrayList<ItemData> itemList) {
		this.itemList = itemList;
	}
	public void setTemplateID(int templateID) {
		this.templateID = templateID;
	}
	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}
	public void setTemplateType(String templateType) {
		this.templateType = templateType;
	}
	public void setTemplateTypeEnum(TemplateType templateTypeByEnum) {
		this.templateTypeByEnum = templateTypeByEnum;
	}
	
}
