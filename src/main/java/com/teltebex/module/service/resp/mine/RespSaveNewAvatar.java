/*
 * Response wrapper exposing an avatar URL, read from the "avatar" key inside the data object.
 */
package com.teltebex.module.service.resp.mine;

import com.google.gson.annotations.SerializedName;
import com.teltebex.util.server.RespBase;

import java.io.Serializable;

public class RespSaveNewAvatar extends RespBase
{
    private AvatarData data = null ;
    
    
    public String getAvatarUrl( )
    {
        // Null if either the data object or the "avatar" key is missing.
        return data != null ? data.url : null ;
    }
    
    class AvatarData implements Serializable
    {
        @SerializedName("avatar")
        protected String url = null ;
        
    }
    
}
