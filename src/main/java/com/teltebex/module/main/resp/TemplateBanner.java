/*
 * Wraps a list of banner items as a TemplateInfo whose template type is set to Banner when it is
 * built, so it can go into the same ArrayList<TemplateInfo> as the other templates.
 */
package com.teltebex.module.main.resp;

import com.teltebex.module.main.template.TemplateType;
import com.teltebex.module.main.template.model.TemplateInfo;

import java.util.ArrayList;

public class TemplateBanner extends TemplateInfo {
	private ArrayList<ModuleItem> bannerList = null;
	
	public TemplateBanner(ArrayList<ModuleItem> bannerList)
	{
		this.bannerList = bannerList;
		// Stores the type in its string form, the same way TestDataBuilder sets the types of
		// generated templates.
		setTemplateType(TemplateType.Banner.toString());
	}

	/**
	 * @return 获取轮播图集合
	 */
	public ArrayList<ModuleItem> getBannerList() {
		return bannerList;
	}
}
