/*
 * Builds fake home page data without a server. It makes six banner items and 100 TemplateInfo
 * entries that cycle through every TemplateType. Each template holds five ItemData entries with a
 * random image URL, a fixed 600x400 size and random product labels. justForDemo wraps the template
 * list in a HomeResponse. The random picks come from the static arrays imgs and productNames at
 * the bottom of the class.
 */
package com.teltebex.module.main.resp;

import android.content.Context;

import com.teltebex.module.main.template.TemplateType;
import com.teltebex.module.main.template.model.ItemData;
import com.teltebex.module.main.template.model.ProductLabels;
import com.teltebex.module.main.template.model.TemplateInfo;

import java.util.ArrayList;
import java.util.Random;

public class TestDataBuilder {

	/**
	 * The title is a random product name. The subtitle is an integer from 100 to 1999 and the
	 * badge one from 80 to 1500, both turned into strings.
	 */
	private static ProductLabels createProductDetail(){
		ProductLabels productInfo = new ProductLabels();
		productInfo.setTitle(getRandomProductName());
		productInfo.setSubtitle(getRandomNumber(1999, 100) + "");
		productInfo.setBadge(getRandomNumber(1500, 80) + "");
		
		return productInfo;
	}
	
	/**
	 * The id is used as the template id and again in each item's text. The name is a fixed prefix
	 * followed by the type's string form.
	 */
	private static TemplateInfo createTemplateInfo(TemplateType templateType, int id){
		TemplateInfo templateInfo = new TemplateInfo();
		templateInfo.setTemplateID(id);
		
		String templateName = "模板类型" + templateType.toString();
		
		templateInfo.setTemplateName(templateName);
		templateInfo.setTemplateType(templateType.toString());
		
		ArrayList<ItemData> itemList = new ArrayList<ItemData>();
		String jumpUrl = "jumpUrl" + templateType.toString();
		
		// Every template gets exactly five items.
		for(int i = 0;i<5;i++)
		{
			itemList.add(createTemplateItem(templateType, id,jumpUrl));
		}
		
		templateInfo.setItemList(itemList);
		return templateInfo;
	}
	
	
	
	/**
	 * The size is fixed at 600x400, a 3:2 ratio. The text depends only on id, so all five items of
	 * template 7 read the same.
	 */
	private static ItemData createTemplateItem(TemplateType templateType,int id,String jumpUrl){
		ItemData itemData = new ItemData();
		itemData.setImageUrl(getRandomImgUrl());
		itemData.setImgWidth(600.0F);
		itemData.setImgHeight(400.0F);
		itemData.setText("功能"+ id);
		
		itemData.setStyle(createProductDetail());
		
		return itemData;
	}
	
	
	/**
	 * Each of the six items gets only an image URL; every other field stays null or 0.
	 */
	public static ArrayList<HomeBannerItem> getBannerList(){
		
		Random r = new Random();
		int rTime = r.nextInt(10);
		
		boolean randomShowTemp = (rTime < 1);
		
		if(randomShowTemp)
		{
		}
		
		ArrayList<HomeBannerItem> bannerList = new ArrayList<HomeBannerItem>();
		for(int i = 0;i<6;i++)
		{
			HomeBannerItem item = new HomeBannerItem();
			item.setImgURL(getRandomImgUrl());
			
			bannerList.add(item);
		}
		
		return bannerList;
	}
	
	/**
	 * Makes a new Random on each call. nextInt(imgs.length) gives an index from 0 to length-1, so
	 * the index is always in range.
	 */
	public static String getRandomImgUrl()
	{
		Random r = new Random();
		int randomIndex = r.nextInt(imgs.length);
		
		return imgs[randomIndex];
	}
	
	/**
	 * Takes the maximum first and the minimum second. For (1999, 100), Math.random() gives values
	 * from 100 up to just under 1999, and rounding makes both ends reachable. The ends come up
	 * about half as often as each inner value.
	 */
	private static int getRandomNumber(int maxNum,int minNum)
	{
		return (int)Math.round(Math.random()*(maxNum-minNum)+minNum);
	}
	
	/**
	 * getRandomNumber(4, 0) returns 0 to 4, which are all valid indices into the five names. Index
	 * 0 and index 4 are picked about half as often as the others.
	 */
	public static String getRandomProductName()
	{
		int nameIndex = getRandomNumber((productNames.length - 1),0);
		return productNames[nameIndex];
	}
	
	public static ArrayList<TemplateInfo> getTemplateInfoList()
	{
		Random r = new Random();
		
		ArrayList<TemplateInfo> templateList = new ArrayList<TemplateInfo>();
		
		int rTime = r.nextInt(50);
		
		boolean randomShowTemp = (rTime < 8);
		
		if(randomShowTemp)
		{
		}

		TemplateType[] templateTypes = TemplateType.values();
		int templateTypeCount = templateTypes.length;
		
		// i % templateTypeCount repeats the types in order. With 4 types, template 6 gets
		// types[2].
		for(int i = 0; i < 100; i++)
		{
			templateList.add(createTemplateInfo(templateTypes[i % templateTypeCount], i));
		}
		
		return templateList;
	}

	/**
	 * 判断这个是否是 功能区
	 */
	private static boolean isFunctionArea(TemplateType ttype) {
		// True only for FuncAreaFiveImg.
		return ttype != null && ttype == TemplateType.FuncAreaFiveImg;
	}

	/**
	 * 判断是否商品区域
	 */
	private static boolean isProduct(TemplateType ttype) {
		// True only for ProductDoubleColumn.
		return ttype != null
				&& ttype == TemplateType.ProductDoubleColumn;
	}
	
	/**
	 * Fills only the background color and the template list. The banner list stays null, and the
	 * page count and page index stay 0.
	 */
	public static HomeResponse justForDemo(Context pContext) {
		HomeResponse homeResponse = new HomeResponse();
		
		HomeResponse.HomeData homeData = new HomeResponse.HomeData();
		
		homeResponse.setHomeData(homeData);
		
		homeData.setTemplateBgColor("");
		
		ArrayList<TemplateInfo> list = getTemplateInfoList();
		
		homeData.setTemplateList(list);
		return homeResponse;
	}
	
	/**
	 * The unit of these floor spacing values is not set in this class.
	 */
	public final static int FLOOR_BOTTOM_MARGIN = 6;
	
	/**
	 * 模板，楼层之间的间距。
	 */
	public static final int FLOOR_DIVIDE_PADDING = 20; 
	public static final int FLOOR_MARGIN = 10;
	
	/**
	 * 楼层，背景颜色
	 */
	public static final String FLOOR_BG_COLOR = "#0000f1";
	
	/**
	 * getRandomImgUrl draws from this pool using imgs.length, so adding entries widens the pick
	 * with no other change.
	 */
	public static String[] imgs = new String[]{
			"http://img1.imgtn.bdimg.com/it/u=3450696038,57864575&fm=21&gp=0.jpg",
			"http://img1.imgtn.bdimg.com/it/u=1830888354,1376653519&fm=21&gp=0.jpg",
			"http://img5.imgtn.bdimg.com/it/u=1453261390,2845127015&fm=21&gp=0.jpg",
			"http://img1.imgtn.bdimg.com/it/u=3194488912,1689481975&fm=21&gp=0.jpg",
			"http://img1.imgtn.bdimg.com/it/u=1625989334,2121798065&fm=21&gp=0.jpg",
			"http://img2.imgtn.bdimg.com/it/u=1808257072,3608078804&fm=21&gp=0.jpg",
			"http://img5.imgtn.bdimg.com/it/u=411481185,2360104952&fm=21&gp=0.jpg"
	};
	
	/**
	 * getRandomProductName indexes by length - 1, so names can be added or removed freely.
	 */
	public static String[] productNames = new String[]{
			"索菲欧口红女士润唇膏非小样2#炫舞紫",
			"耐克男鞋 新款AIR JORDAN JUMPMAN AJ13运动篮球鞋819175 DF 819175-",
			"欧米茄(OMEGA)手表 碟飞系列机械男表",
			"梵琴坊2016春装韩版松紧腰高腰牛仔裤女",
			"锤子（smartisan）T2 黑色 32GB 移动联"
	};
	
	public static String[] labels = new String[]{"满减","促销","特卖"};
	
}
