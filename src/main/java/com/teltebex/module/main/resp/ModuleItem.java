/*
 * Holds one link entry inside a module, filled by Gson from the image URL, the integer image size
 * and the link type, id and name. getJumpType turns the "link_type" string into one of the
 * JUMPTYPE_ integer codes, which callers can branch on. As a ScrollItem it gives its image and
 * size to the auto-scroll code and returns itself as the tag.
 */
package com.teltebex.module.main.resp;

import com.google.gson.annotations.SerializedName;
import com.teltebex.module.main.autoscroll.ScrollItem;

public class ModuleItem implements ScrollItem
{
	/**
	 * The codes that getJumpType returns run from 1 to 6. Any link type not listed gives -1.
	 */
	public static final int JUMPTYPE_BEE = 4;
	public static final int JUMPTYPE_BRANDLIST = 5;
	public static final int JUMPTYPE_CATEGORY_ALL = 3;
	public static final int JUMPTYPE_CATEGORY_LIST = 2;
	public static final int JUMPTYPE_CATEGORY_SPECIAL = 6;
	public static final int JUMPTYPE_PRODUCT = 1;
	/**
	 * These are the exact "link_type" strings that getJumpType matches.
	 */
	private final String TYPE_BEE = "bee";
	private final String TYPE_BRAND = "brand";
	private final String TYPE_CATEGORY = "category";
	private final String TYPE_CATEGORY_ALL = "category-all";
	private final String TYPE_CATEGORY_SPECIAL = "category-special";
	private final String TYPE_PRODUCT = "product";
	@SerializedName("image")
	private String imgUrl = null;
	@SerializedName("link_id")
	private String linkID = null;
	@SerializedName("link_name")
	private String linkName = null;
	@SerializedName("link_type")
	private String linkType = null;
	@SerializedName("name")
	private String name = null;
	/**
	 * The sizes arrive as ints, and the ScrollItem getters widen them to float, so 750 becomes
	 * 750.0f.
	 */
	@SerializedName("image_height")
	private int imgHeight = 0;
	@SerializedName("image_width")
	private int imgWidth = 0;

	@Override
	public float getImgHeight()
	{
		return this.imgHeight;
	}

	@Override
	public String getImgUrl()
	{
		return this.imgUrl;
	}

	@Override
	public float getImgWidth()
	{
		return this.imgWidth;
	}

	/**
	 * The constant is put first in each equals call, so a null linkType falls through every branch
	 * to -1 without throwing. Matching is exact and case-sensitive: "category-all" gives 3, while
	 * "Category" or "category " gives -1.
	 */
	public int getJumpType()
	{
		if (TYPE_PRODUCT.equals(this.linkType))
		{
			return JUMPTYPE_PRODUCT;
		}
		else if (TYPE_CATEGORY.equals(this.linkType))
		{
			return JUMPTYPE_CATEGORY_LIST;
		}
		else if (TYPE_CATEGORY_ALL.equals(this.linkType))
		{
			return JUMPTYPE_CATEGORY_ALL;
		}
		else if (TYPE_BEE.equals(this.linkType))
		{
			return JUMPTYPE_BEE;
		}
		else if (TYPE_BRAND.equals(this.linkType))
		{
			return JUMPTYPE_BRANDLIST;
		}
		else if (TYPE_CATEGORY_SPECIAL.equals(this.linkType))
		{
			return JUMPTYPE_CATEGORY_SPECIAL;
		}
		return -1;
	}

	public String getLinkID()
	{
		return this.linkID;
	}

	public String getLinkName()
	{
		return this.linkName;
	}

	public String getLinkType()
	{
		return this.linkType;
	}

	public String getName()
	{
		return this.name;
	}

	/**
	 * Returns the item itself, so a scroll listener can cast the tag back to ModuleItem and read
	 * the link fields.
	 */
	@Override
	public Object getTag()
	{
		return this;
	}
}
