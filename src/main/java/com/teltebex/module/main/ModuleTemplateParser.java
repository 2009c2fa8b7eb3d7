/*
 * Turns the module groups of a home page response into a flat, ordered list of display templates,
 * plus a separate list of carousel banner items. parseModuleGroups picks a builder by each group's
 * type string, and the builders map group data into TemplateInfo and ItemData objects. A builder
 * returns null when its group lacks the data it needs, and parseModuleGroups then skips that
 * group. Both results live in fields that are reset at the start of every parse, so getBannerItems
 * and getTemplates return the outcome of the most recent parseModuleGroups call.
 */
package com.teltebex.module.main;

import android.util.Log;

import com.teltebex.module.main.resp.ModuleGroup;
import com.teltebex.module.main.resp.ModuleGroup.Product;
import com.teltebex.module.main.resp.ModuleItem;
import com.teltebex.module.main.template.TemplateType;
import com.teltebex.module.main.template.model.ItemData;
import com.teltebex.module.main.template.model.ProductLabels;
import com.teltebex.module.main.template.model.TemplateInfo;
import com.teltebex.util.CollectionUtils;

import java.util.ArrayList;

public class ModuleTemplateParser {
	
	/**
	 * Type strings compared with ModuleGroup.getType(). A group whose type matches none of them
	 * produces no output.
	 */
	private final String imageCarouselType = "image-carousel";
	private final String linkIconType = "link-icon";
	private final String productListType = "product-list";
	private final String imageBannerType = "image-banner";
	private final String imagesTwoAverageType = "images-two-average";
	private final String imagesThreeLeftOneType = "images-three-left-one";
	private final String imagesThreeLeftTwoType = "images-three-left-two";
	
	/**
	 * Banner list of the last image-carousel group seen. It stays null when the parsed groups
	 * contain none.
	 */
	private ArrayList<ModuleItem> bannerItems = null;
	/**
	 * Null when the input list is empty; otherwise the templates in the same order as their
	 * groups.
	 */
	private ArrayList<TemplateInfo> templates = null;
	
	/**
	 * Returns null when the group or its function list is empty. Otherwise it returns one
	 * five-image function-area template named after the group.
	 */
	private TemplateInfo buildFuncAreaTemplate(ModuleGroup group) {
		TemplateInfo info = null;
		if(group == null || CollectionUtils.isListEmpty(group.getFunctionList())) {
			return null;
		}
		info = new TemplateInfo();
		info.setTemplateName(group.getGroupName());
		info.setTemplateType(TemplateType.FuncAreaFiveImg.toString());
		info.setItemList(buildImageItems(group.getFunctionList()));
		return info;
	}
	
	/**
	 * Maps product name to title, price to subtitle and market price to badge. The product itself
	 * is kept as the item's extra.
	 */
	private ItemData buildProductItem(Product product) {
		ItemData item = null;
		if(product == null) {
			return null;
		}
		ProductLabels labels = new ProductLabels();
		labels.setTitle(product.getProductName());
		labels.setSubtitle(product.getPrice());
		labels.setBadge(product.getMarketPrice());
		item = new ItemData(labels);
		item.setImageUrl(product.getProductImgUrl());
		item.setExtra(product);
		return item;
	}
	
	/**
	 * Wraps one module item in a one-element list, copying its image URL, size and name the same
	 * way buildImageItems does.
	 */
	private ArrayList<ItemData> buildSingleItemList(ModuleItem moduleItem) {
		ArrayList<ItemData> list = null;
		if(moduleItem == null) {
			return null;
		}
		list = new ArrayList<ItemData>();
		ItemData item = new ItemData();
		list.add(item);
		
		item.setImageUrl(moduleItem.getImgUrl());
		item.setImgWidth(moduleItem.getImgWidth());
		item.setImgHeight(moduleItem.getImgHeight());
		item.setText(moduleItem.getName());
		item.setExtra(moduleItem);
		return list;
	}

	/**
	 * Returns an optional recommend-title template followed by two-column rows. For example, five
	 * products with the title shown give one title template and three rows holding products [0,1],
	 * [2,3] and [4].
	 */
	private ArrayList<TemplateInfo> buildProductTemplates(ModuleGroup group) {
		TemplateInfo template = null;
		ArrayList<Product> products = null;
		if(group == null) {
			// Diagnostic logging of the product count only; it does not affect the result.
			Log.e("cuckoo", "functionsize... null ");
		} else {
			Log.e("cuckoo", "functionsize..." + CollectionUtils.sizeOf(group.getProductList()));
		}
		if(group == null || CollectionUtils.isListEmpty(group.getProductList())) {
			return null;
		}
		products = group.getProductList();
		ArrayList<TemplateInfo> list = new ArrayList<TemplateInfo>();
		ArrayList<ItemData> itemDataList = null;
		if(group.isShowTitle()) {
			template = new TemplateInfo();
			template.setTemplateType(TemplateType.TITLE_RECOMMEND.toString());
			list.add(template);
		}
		
		// 每两个商品放入一个双列模板
		for(int i = 0; i < products.size() ; ++i) {
			// Each even index opens a new row. Index 0 is even, so itemDataList is always assigned
			// before the first add.
			if(i % 2 == 0) {
				template = new TemplateInfo();
				template.setTemplateType(TemplateType.ProductDoubleColumn.toString());
				itemDataList = new ArrayList<ItemData>();
				template.setItemList(itemDataList);
				list.add(template);
			}
			itemDataList.add(buildProductItem(products.get(i)));
		}
		
		return list;
	}

	/**
	 * Returns null for an empty list. Otherwise it returns one ItemData per module item, in the
	 * same order, each keeping its module item as the extra.
	 */
	private ArrayList<ItemData> buildImageItems(ArrayList<ModuleItem> moduleItemList) {
		ArrayList<ItemData> list = null;
		if(CollectionUtils.isListEmpty(moduleItemList)) {
			return null;
		}
		if(moduleItemList == null) {
			Log.e("cuckoo", "parseModuleList2TemplateItemList... null ");
		} else {
			Log.e("cuckoo", "parseModuleList2TemplateItemList..." + CollectionUtils.sizeOf(moduleItemList));
		}
		list = new ArrayList<ItemData>();
		for (ModuleItem moduleItem : moduleItemList) {
			ItemData item = new ItemData();
			list.add(item);
			
			item.setImageUrl(moduleItem.getImgUrl());
			item.setImgWidth(moduleItem.getImgWidth());
			item.setImgHeight(moduleItem.getImgHeight());
			item.setText(moduleItem.getName());
			item.setExtra(moduleItem);
		}
		return list;
	}

	/**
	 * 通用多图模板建立
	 */
	private TemplateInfo buildImagesTemplate(ModuleGroup group) {
		if(group == null){
			return null;
		}
		
		ArrayList<ItemData> items = buildImageItems(group.getImageList());
		if(items == null) {  
			return null;
		}
		
		// The template type is left unset here; each caller sets it according to the group type,
		// so one builder serves all three image layouts.
		TemplateInfo template = new TemplateInfo();
		template.setTemplateName(group.getGroupName());
		template.setItemList(items);
		
		return template;
	}
	
	/**
	 * Run at the start of every parse so that results from an earlier call never mix with the new
	 * ones.
	 */
	private void clearState() {
		bannerItems = null;
		templates = null;
	}

	/**
	 * Needs the group's single image item and returns null without it. It emits an optional title
	 * template, then a one-image template, both named after the group.
	 */
	private ArrayList<TemplateInfo> buildBannerTemplates(ModuleGroup group) {
		ArrayList<TemplateInfo> list = null;
		if(group == null || group.getSignImgItem() == null) {
			return null;
		}
		list = new ArrayList<TemplateInfo>();
		TemplateInfo info = null;
		if(group.isShowTitle()) {
			info = new TemplateInfo();
			info.setTemplateName(group.getGroupName());
			info.setTemplateType(TemplateType.TITLE.toString());
			list.add(info);
		}
		
		info = new TemplateInfo();
		info.setTemplateName(group.getGroupName());
		info.setTemplateType(TemplateType.OneImg.toString());
		info.setItemList(buildSingleItemList(group.getSignImgItem()));
		list.add(info);
		return list;
	}

	public ArrayList<ModuleItem> getBannerItems() {
		return bannerItems;
	}

	public void parseModuleGroups(ArrayList<ModuleGroup> moduleGroupList) {
		clearState();
		// With empty input, both getters return null after this call.
		if(CollectionUtils.isListEmpty(moduleGroupList)) {
			return;
		}
		templates = new ArrayList<TemplateInfo>();
		for (ModuleGroup moduleGroup : moduleGroupList) {
			String type = moduleGroup.getType();
			// A carousel adds no template; its banner list is stored for getBannerItems, and a
			// later carousel group replaces an earlier one.
			if(imageCarouselType.equals(type)) {//获取banner
				bannerItems = moduleGroup.getBannerList();
				continue;
			} 
			if(linkIconType.equals(type)){//功能区+首页图标
				TemplateInfo template = buildFuncAreaTemplate(moduleGroup);
				if(template != null) {
					this.templates.add(template);
				}
				continue;
			} 
			if(productListType.equals(type)) {//推荐区
				ArrayList<TemplateInfo> lists = buildProductTemplates(moduleGroup);
				if(lists != null) {
					this.templates.addAll(lists);
				}
				continue;
			} 
			if(imageBannerType.equals(type)) {//广告区
				ArrayList<TemplateInfo> lists = buildBannerTemplates(moduleGroup);
				if(lists != null) {
					this.templates.addAll(lists);
				}
				continue;
			} 
			// The three image layouts share buildImagesTemplate and differ only in the template
			// type set afterwards.
			if(imagesTwoAverageType.equals(type)) {//两等分的多图模板
				TemplateInfo template = buildImagesTemplate(moduleGroup);
				if(template != null) {
					template.setTemplateType(TemplateType.TwoImgAverage.toString());
					this.templates.add(template);
				}
				continue;
			} 
			if(imagesThreeLeftOneType.equals(type)) {//三等分的多图模板，左一单个元素
				TemplateInfo template = buildImagesTemplate(moduleGroup);
				if(template != null) {
					template.setTemplateType(TemplateType.ThreeImgLeftOne.toString());
					this.templates.add(template);
				}
				continue;
			} 
			if(imagesThreeLeftTwoType.equals(type)) {//三等分的多图模板，左两个元素
				TemplateInfo template = buildImagesTemplate(moduleGroup);
				if(template != null) {
					template.setTemplateType(TemplateType.ThreeImgLeftTwo.toString());
					this.templates.add(template);
				}
				continue;
			} 
		}
	}

	public ArrayList<TemplateInfo> getTemplates() {
		return templates;
	}
}
