/*
 * Gson model for a product category tile. category_id, image and name map to id, photoUrl and
 * typeName, and the setters let code build one without JSON.
 */
package com.teltebex.module.category.resp;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProductType implements Serializable
{
    @SerializedName("category_id")
    private String id;

    @SerializedName("image")
    private String photoUrl = null;

    @SerializedName("name")
    private String typeName = null;

    public String getId()
    {
        return id;
    }

    public String getPhotoUrl()
    {
        return photoUrl;
    }

    public String getTypeName()
    {
        return typeName;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setPhotoUrl(String photoUrl)
    {
        this.photoUrl = photoUrl;
    }

    public void setTypeName(String typeName)
    {
        this.typeName = typeName;
    }

}
