/*
 * Response wrapper exposing an image path string, read from the "image" key inside the data
 * object.
 */
package com.teltebex.module.service.resp.mine;

import com.google.gson.annotations.SerializedName;
import com.teltebex.util.server.RespBase;

import java.io.Serializable;

public class RespUploadImg extends RespBase
{
    private UploadImgData data = null ;
    
    public String getImgPath()
    {
        // Null if either the data object or the "image" key is missing.
        return data != null ? data.imgPath : null  ;
    }
    
    class UploadImgData implements Serializable
    {
        @SerializedName("image")
        String imgPath = null ;
    }
    
    
}
