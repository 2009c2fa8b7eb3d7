/*
 * Gson model for one brand in the grouped all-brands list. The JSON key brand_id fills brandId as
 * an int, while name, title and cityFirstChar are matched by their field names.
 */
package com.teltebex.module.category.resp;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AllBrandItem implements Serializable
{
    @SerializedName("brand_id")
    private int brandId;
    
    private String name = null;
    private String title = null;
    private String cityFirstChar = null;

    public int getBrandId()
    {
        return brandId;
    }
    
    public String getCityFirstChar()
    {
        return cityFirstChar;
    }

    public String getName()
    {
        return name;
    }

    public String getTitle()
    {
        return title;
    }

    public void setBrandId(int brandId)
    {
        this.brandId = brandId;
    }
    public void setCityFirstChar(String cityFirstChar)
    {
        this.cityFirstChar = cityFirstChar;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

}
