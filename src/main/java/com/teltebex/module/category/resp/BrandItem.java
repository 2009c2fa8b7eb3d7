/*
 * Gson model for a brand entry, mapping brand_id, name and image to id, display name and logo URL.
 * The id is kept as a String, unlike the int in AllBrandItem.
 */
package com.teltebex.module.category.resp;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BrandItem implements Serializable
{
    @SerializedName("brand_id")
    private String brandId = null;

    @SerializedName("name")
    private String brandName = null;

    @SerializedName("image")
    private String logoUrl = null;

    private boolean isEmpty = false;

    public String getBrandId()
    {
        return brandId;
    }

    public String getBrandName()
    {
        return brandName;
    }

    public String getLogoUrl()
    {
        return logoUrl;
    }

    public boolean isEmpty()
    {
        return isEmpty;
    }

    public void setBrandId(String brandId)
    {
        this.brandId = brandId;
    }

    public void setBrandName(String brandName)
    {
        this.brandName = brandName;
    }

    public void setIsEmpty(boolean isEmpty)
    {
        this.isEmpty = isEmpty;
    }

    public void setLogoUrl(String logoUrl)
    {
        this.logoUrl = logoUrl;
    }

}
