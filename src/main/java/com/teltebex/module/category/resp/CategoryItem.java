/*
 * Gson model for a top-level category: its image, name, color string and subcategory list, plus a
 * grid layout of those subcategories. Color strings are parsed into ints on every call and fall
 * back to white. getRowDataList splits the subcategories into rows of COLUMN_COUNT on its first
 * call and then returns the cached rows.
 */
package com.teltebex.module.category.resp;

import android.graphics.Color;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CategoryItem implements Serializable
{
    /**
     * Number of subcategories per grid row in getRowDataList.
     */
    public static final int COLUMN_COUNT = 4;

    @SerializedName("category_id")
    private String categoryID = null;

    @SerializedName("image")
    private String photoUrl = null;

    @SerializedName("name")
    private String categoryName = null;

    @SerializedName("color")
    private String highlightColor = null;

    @SerializedName("subcategories")
    private ArrayList<SubItem> subList = null;

    /**
     * Cached result of getRowDataList. It is built from subList on the first call, so a later
     * setSubList does not change rows that were already built.
     */
    private ArrayList<ArrayList<SubItem>> rowDataList = null;

    public String getCategoryID()
    {
        return categoryID;
    }

    public String getCategoryName()
    {
        return categoryName;
    }

    public int getHighlightColor()
    {
        // Color.parseColor accepts forms such as #RRGGBB, #AARRGGBB and named colors. An unknown
        // string or a null value throws, and the catch below then keeps white.
        int color = Color.WHITE;

        try
        {
            color = Color.parseColor(highlightColor);
        }
        catch (Exception e)
        {
            // missing or invalid color: keep white
        }

        return color;

    }

    public String getPhotoUrl()
    {
        return photoUrl;
    }

    // splits the sub categories into rows of COLUMN_COUNT items
    public ArrayList<ArrayList<SubItem>> getRowDataList()
    {
        // A null subList yields an empty list, which is cached like any other result.
        if (rowDataList == null)
        {
            rowDataList = new ArrayList<ArrayList<SubItem>>();

            if (subList != null)
            {
                ArrayList<SubItem> subItems = null;

                // Example: 10 subitems give three rows of sizes 4, 4 and 2, with new rows starting
                // at indices 0, 4 and 8.
                for (int i = 0; i < subList.size(); i++)
                {
                    // Index 0 always starts a row, so subItems is set before the first add.
                    if(i % COLUMN_COUNT == 0)
                    {
                        subItems = new ArrayList<SubItem>();
                        rowDataList.add(subItems);
                    }
                    subItems.add(subList.get(i));
                }
            }
        }

        return rowDataList;
    }

    public ArrayList<SubItem> getSubList()
    {
        return subList;
    }

    public void setCategoryID(String categoryID)
    {
        this.categoryID = categoryID;
    }

    public void setCategoryName(String categoryName)
    {
        this.categoryName = categoryName;
    }

    public void setPhotoUrl(String photoUrl)
    {
        this.photoUrl = photoUrl;
    }

    public void setSubList(ArrayList<SubItem> subList)
    {
        this.subList = subList;
    }

    public static class SubItem implements Serializable
    {
        @SerializedName("category_id")
        private String itemID = null;

        @SerializedName("name")
        private String itemName = null;

        private boolean isHighLight = false;
        
        @SerializedName("color")
        private String subHighlightColor = null;

        public String getItemID()
        {
            return itemID;
        }

        public String getItemName()
        {
            return itemName;
        }

        public boolean isHighLight()
        {
            return isHighLight;
        }

        public void setIsHighLight(boolean isHighLight)
        {
            this.isHighLight = isHighLight;
        }

        public void setItemID(String itemID)
        {
            this.itemID = itemID;
        }

        public void setItemName(String itemName)
        {
            this.itemName = itemName;
        }
        
        public int getSubHighlightColor()
        {
            // Same fallback as getHighlightColor: white when the color is missing or cannot be
            // parsed.
            int color = Color.WHITE;

            try
            {
                color = Color.parseColor(subHighlightColor);
            }
            catch (Exception e)
            {
                // missing or invalid color: keep white
            }

            return color;
        }

    }

}
