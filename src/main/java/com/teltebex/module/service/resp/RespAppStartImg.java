/*
 * Response wrapper exposing the launch image URL, read from the "splash" key inside the response
 * data object.
 */
package com.teltebex.module.service.resp;

import com.google.gson.annotations.SerializedName;
import com.teltebex.util.server.RespBase;

import java.io.Serializable;

public class RespAppStartImg extends RespBase
{
    
    /**
     * This field has no annotation, so Gson maps it by its name to the key "data".
     */
    private AppStartImg data =  null ;
    
    public String getStartImgUrl()
    {
        return data != null ? data.imgUrl :null  ;
    }

    
    class AppStartImg implements Serializable
    {
        
        @SerializedName("splash")
        String imgUrl = null ;
    }
}
