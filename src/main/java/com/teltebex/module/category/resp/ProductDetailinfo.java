/*
 * Gson model for the product detail response: images, name, prices, stock, reviews, share texts
 * and purchase options. Several getters derive values on demand. getAvailableOptionList keeps only
 * radio options that have attributes and caches them, getDefaultOptionMap picks the first
 * attribute of each, getLastCommentsItem caches the first review, and getPrice falls back to the
 * market price. isFavorite reads only the in_wishlist number, and setIsFavorite updates that
 * number.
 */
package com.teltebex.module.category.resp;

import com.google.gson.annotations.SerializedName;
import com.teltebex.module.mine.bean.CommentsItem;
import com.teltebex.module.shopcar.bean.ProductOptions;
import com.teltebex.util.CollectionUtils;
import com.teltebex.util.TextUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class ProductDetailinfo implements Serializable
{
    public static final int COLUMN_COUNT = 4;

    /**
     * The JSON product_id is held here as sku.
     */
    @SerializedName("product_id")
    private String sku = null;

    @SerializedName("images")
    private ArrayList<String> productImgList = null;

    private boolean isFavorite = false;

    // 收藏状态 0 未收藏 1收藏
    @SerializedName("in_wishlist")
    private int favoriteStatus = 0;

    @SerializedName("name")
    private String productName = null;

    /**
     * special fills price and the JSON price fills marketPrice, so getPrice prefers the special
     * price and falls back to the other.
     */
    @SerializedName("special")
    private String price = null;

    @SerializedName("price")
    private String marketPrice = null;
    
    @SerializedName("quantity")
    private int stockCount = 0;

    @SerializedName("reviews")
    private ArrayList<CommentsItem> commentsList = null;

    private CommentsItem lastCommentsItem = null;

    @SerializedName("options")
    private ArrayList<ProductOptions> productOptionList = null;
    
    /**
     * Cache for getAvailableOptionList, filled on the first call and returned unchanged
     * afterwards.
     */
    private ArrayList<ProductOptions> availableOptionList = null;

    private String graphicDetailUrl = null;
    
    @SerializedName("share_url")
    private String shareUrl = null;

    @SerializedName("share_title")
    private String shareTitle = null;

    @SerializedName("share_text")
    private String shareContent = null;

    @SerializedName("share_image")
    private String shareImgUrl = null;

    
    public ArrayList<ProductOptions> getAvailableOptionList()
    {
        if (availableOptionList == null)
        {
            availableOptionList = new ArrayList<ProductOptions>();
            
            if (productOptionList != null)
            {
                for (ProductOptions productOptions : productOptionList)
                {
                    // Keeps only options whose type is exactly radio and that have at least one
                    // attribute. Calling equals on the literal also handles a null option type.
                    if ("radio".equals(productOptions.getOptionType())
                            && !CollectionUtils.isListEmpty(productOptions.getAttributeList()))
                    {
                        availableOptionList.add(productOptions);
                    }
                }
            }
        }

        return availableOptionList;
    }
    
    public HashMap<String, String> getDefaultOptionMap()
    {
        ArrayList<ProductOptions> availableList = getAvailableOptionList();
        // Stays null when no option qualifies, so callers get null rather than an empty map.
        // Example: options with ids 5 and 7 whose first attribute ids are 12 and 20 give {5=12,
        // 7=20}.
        HashMap<String, String> result = null;

        if (!CollectionUtils.isListEmpty(availableList))
        {
            for (ProductOptions productOption : availableList)
            {
                // Null options and options without attributes are skipped. If two options share an
                // id, the later one's first attribute replaces the earlier entry.
                if (productOption == null || CollectionUtils.isListEmpty(productOption.getAttributeList()))
                {
                    continue;
                }

                if (result == null)
                {
                    result = new HashMap<String, String>();
                }

                result.put(productOption.getOptionID(), productOption.getAttributeList().get(0).getId());
            }
        }

        return result;
    }

    public String getGraphicDetailUrl()
    {
        return graphicDetailUrl;
    }

    public CommentsItem getLastCommentsItem()
    {

        // Uses the first review in the list. A value set through setLastCommentsItem takes
        // precedence, because this check runs only while the field is null.
        if (lastCommentsItem == null && CollectionUtils.sizeOf(commentsList) > 0)
        {
            lastCommentsItem = commentsList.get(0);
        }

        return lastCommentsItem;
    }

    public String getMarketPrice()
    {
        return marketPrice;
    }

    public String getPrice()
    {
        // When the special price is blank, the market price is written into price and is returned
        // by later calls too.
        if (TextUtil.isBlank(price))
        {
            price = marketPrice;
        }

        return price;
    }

    public String getProductName()
    {
        return productName;
    }

    public ArrayList<ProductOptions> getProductOptionList()
    {
        return productOptionList;
    }

    public ArrayList<String> getProductImgList()
    {
        return productImgList;
    }

    public String getShareContent()
    {
        return shareContent;
    }

    public String getShareImgUrl()
    {
        return shareImgUrl;
    }

    public String getShareTitle()
    {
        return shareTitle;
    }

    public String getShareUrl()
    {
        return shareUrl;
    }

    public String getSku()
    {
        return sku;
    }

    public boolean isFavorite()
    {
        // Only 1 counts as favorite; 0 or any other number means not favorite.
        return 1 == favoriteStatus;
    }

    public boolean isHaveStock()
    {
         // A count of zero or less, including the default 0 when quantity is missing, means no
         // stock.
         return stockCount > 0;
    }

    public void setGraphicDetailUrl(String graphicDetailUrl)
    {
        this.graphicDetailUrl = graphicDetailUrl;
    }

    public void setIsFavorite(boolean isFavorite)
    {
        this.isFavorite = isFavorite;
        // Updates favoriteStatus as well, because isFavorite reads that number and not the boolean
        // field.
        this.favoriteStatus = isFavorite ? 1 : 0;
    }

    public void setLastCommentsItem(CommentsItem lastCommentsItem)
    {
        this.lastCommentsItem = lastCommentsItem;
    }

    public void setMarketPrice(String marketPrice)
    {
        this.marketPrice = marketPrice;
    }

    public void setPrice(String price)
    {
        this.price = price;
    }

    public void setProductName(String productName)
    {
        this.productName = productName;
    }

    public void setProductImgList(ArrayList<String> productImgList)
    {
        this.productImgList = productImgList;
    }

    public void setSku(String sku)
    {
        this.sku = sku;
    }

}
