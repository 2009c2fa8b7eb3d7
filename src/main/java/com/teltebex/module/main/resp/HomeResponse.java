/*
 * Gives Gson the top-level shape of the home page response, where the JSON "data" object becomes a
 * HomeData that holds the banner list and its id, the template list, the page counters and a
 * background color. Callers read getHomeData() first and then its lists. The data object and every
 * list start as null, so a key missing from the JSON leaves them null and callers must check for
 * it. TestDataBuilder.justForDemo fills one by hand through the setters.
 */
package com.teltebex.module.main.resp;

import com.google.gson.annotations.SerializedName;
import com.teltebex.module.main.template.model.TemplateInfo;

import java.util.ArrayList;

public class HomeResponse
{
	@SerializedName("data")
	private HomeData homeData = null;

	public HomeData getHomeData()
	{
		return this.homeData;
	}

	public void setHomeData(HomeData homeData)
	{
		this.homeData = homeData;
	}

	/**
	 * A static nested class with an implicit no-argument constructor, so Gson runs the field
	 * initializers below before it fills in the keys that are present.
	 */
	public static class HomeData
	{
		@SerializedName("bannerlistid")
		private String bannerListId;
		@SerializedName("bannerlist")
		private ArrayList<ModuleItem> bannerList = null;
		@SerializedName("templatelist")
		private ArrayList<TemplateInfo> templateList = null;
		/**
		 * "pagecount" and "pageindex" stay 0 when the JSON leaves them out, which gives an unpaged
		 * response 0 of 0.
		 */
		@SerializedName("pagecount")
		private int totalPageCount = 0;
		@SerializedName("pageindex")
		private int currentPageIndex = 0;
		/**
		 * Starts as an empty string rather than null, and it stays that way when "bgcolor" is
		 * absent.
		 */
		@SerializedName("bgcolor")
		
		private String templateBgColor = "";

		public ArrayList<ModuleItem> getBannerList()
		{
			return this.bannerList;
		}

		public String getBannerListId()
		{
			return this.bannerListId;
		}

		public int getCurrentPageIndex()
		{
			return this.currentPageIndex;
		}

		public String getTemplateBgColor()
		{
			return this.templateBgColor;
		}

		public ArrayList<TemplateInfo> getTemplateList()
		{
			return this.templateList;
		}

		public int getTotalPageCount()
		{
			return this.totalPageCount;
		}

		public void setBannerList(ArrayList<ModuleItem> bannerList)
		{
			this.bannerList = bannerList;
		}

		public void setBannerListId(String bannerListId)
		{
			this.bannerListId = bannerListId;
		}

		public void setCurrentPageIndex(int currentPageIndex)
		{
			this.currentPageIndex = currentPageIndex;
		}

		public void setTemplateBgColor(String templateBgColor)
		{
			this.templateBgColor = templateBgColor;
		}

		public void setTemplateList(ArrayList<TemplateInfo> templateList)
		{
			this.templateList = templateList;
		}

		public void setTotalPageCount(int totalPageCount)
		{
			this.totalPageCount = totalPageCount;
		}
	}
}
