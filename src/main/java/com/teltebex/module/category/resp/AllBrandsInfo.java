/*
 * Gson model for one letter group of brands: the group key gives the heading letter and brands
 * gives the AllBrandItem list under it. Either field stays null when its key is missing.
 */
package com.teltebex.module.category.resp;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class AllBrandsInfo implements Serializable
{
    @SerializedName("group")
    private String firstChar = null;
    @SerializedName("brands")
    private ArrayList<AllBrandItem> subGroupList = null;
    
    public String getFirstChar()
    {
        return firstChar;
    }

    public ArrayList<AllBrandItem> getSubGroupList()
    {
        return subGroupList;
    }
}
