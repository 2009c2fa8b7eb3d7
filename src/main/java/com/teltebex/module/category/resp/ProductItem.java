/*
 * Gson model for a product row: id, name, image, list and special prices, total, and stock fields.
 * getSalePrice falls back to the list price when no special price is given. isInStock combines the
 * in_stock flag with the quantity.
 */
package com.teltebex.module.category.resp;

import com.google.gson.annotations.SerializedName;
import com.teltebex.util.TextUtil;

import java.io.Serializable;

public class ProductItem implements Serializable
{
    /**
     * Stays -1 when the JSON has no quantity key, and isInStock then treats the item as in stock.
     */
    @SerializedName("quantity")
    private int buyCount = -1;

    @SerializedName("product_id")
    private String sku = null;

    @SerializedName("name")
    private String productName = null;

    @SerializedName("image")
    private String photoUrl = null;

    @SerializedName("special")
    private String salePrice = null;

    @SerializedName("price")
    private String price = null;

    @SerializedName("total")
    private String totalPrice = null;

    private String discount = null;

    /**
     * Defaults to 1, so a missing in_stock key counts as in stock.
     */
    @SerializedName("in_stock")
    private int inStock = 1;

    public int getBuyCount()
    {
        return buyCount;
    }

    public String getDiscount()
    {
        return discount;
    }

    public String getPhotoUrl()
    {
        return photoUrl;
    }

    public String getPrice()
    {
        return this.price;
    }

    public String getProductName()
    {
        return productName;
    }

    public String getSalePrice()
    {
        // A blank special price is replaced by the list price, which is stored back into salePrice
        // for later calls.
        if (TextUtil.isBlank(salePrice))
        {
            salePrice = this.price;
        }

        return salePrice;
    }

    public String getSku()
    {
        return sku;
    }

    // an item the server marks out of stock is out; otherwise an unset quantity (-1) counts as in stock
    public boolean isInStock()
    {
        // Example: inStock 1 with buyCount 3 or -1 gives true, inStock 1 with buyCount 0 gives
        // false, and inStock 0 gives false whatever the count.
        return inStock == 1 && (buyCount == -1 || getBuyCount() > 0);
    }

    public String getTotalPrice()
    {
        return totalPrice;
    }
    
    public void setBuyCount(int buyCount)
    {
        this.buyCount = buyCount;
    }

    public void setPhotoUrl(String photoUrl)
    {
        this.photoUrl = photoUrl;
    }

    public void setPrice(String price)
    {
        this.price = price;
    }

    public void setProductName(String productName)
    {
        this.productName = productName;
    }

    public void setSalePrice(String salePrice)
    {
        this.salePrice = salePrice;
    }

    public void setSku(String sku)
    {
        this.sku = sku;
    }

}
