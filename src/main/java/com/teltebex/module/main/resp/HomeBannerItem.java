/*
 * Holds one banner entry that Gson fills from JSON, with keys such as "imgurl", "jumpurl",
 * "height" and "width" mapped onto fields through @SerializedName. Through ScrollItem it gives its
 * image URL and size to the auto-scroll code, and it returns itself as the tag so a listener gets
 * the whole item back.
 */
package com.teltebex.module.main.resp;

import com.google.gson.annotations.SerializedName;
import com.teltebex.module.main.autoscroll.ScrollItem;

import java.io.Serializable;

public class HomeBannerItem implements ScrollItem, Serializable
{
	@SerializedName("height")
	private float imgHeight;
	@SerializedName("id")
	private String imgId;
	@SerializedName("imgname")
	private String imageName;
	@SerializedName("imgurl")
	private String imgURL;
	@SerializedName("width")
	private float imgWidth;
	@SerializedName("jumpurl")
	private String jumpUrl;
	private String sequence;
	private int sort;

	@Override
	public float getImgHeight()
	{
		return this.imgHeight;
	}

	public String getImgId()
	{
		return this.imgId;
	}

	@Override
	public String getImgUrl()
	{
		return this.imgURL;
	}

	@Override
	public float getImgWidth()
	{
		return this.imgWidth;
	}

	public String getJumpUrl()
	{
		return this.jumpUrl;
	}

	public String getSequence()
	{
		return this.sequence;
	}

	public int getSort()
	{
		return this.sort;
	}

	@Override
	public Object getTag()
	{
		return this;
	}

	/**
	 * Takes an int and widens it into the float field, so 400 becomes 400.0f; setImgWidth does the
	 * same.
	 */
	public void setImgHeight(int imgHeight)
	{
		this.imgHeight = imgHeight;
	}

	public void setImgId(String imgId)
	{
		this.imgId = imgId;
	}

	public void setImgURL(String imgURL)
	{
		this.imgURL = imgURL;
	}

	public void setImgWidth(int imgWidth)
	{
		this.imgWidth = imgWidth;
	}

	public void setJumpUrl(String jumpUrl)
	{
		this.jumpUrl = jumpUrl;
	}

	public void setSequence(String sequence)
	{
		this.sequence = sequence;
	}

	public void setSort(int sort)
	{
		this.sort = sort;
	}
}
