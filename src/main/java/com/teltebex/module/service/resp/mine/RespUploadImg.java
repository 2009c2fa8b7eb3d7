package com.teltebex.module.service.resp.mine;

import com.b.a.a.b;
import com.teltebex.util.server.RespBase;

import java.io.Serializable;

public class RespUploadImg extends RespBase
{
    private UploadImgData data = null ;
    
    /**
     * Null when data is absent; otherwise the uploaded image path.
     */
    public String getImgPath()
    {
        return data != null ? data.imgPath : null  ;
    }
    
    class UploadImgData implements Serializable
    {
        @b( a = "image" )
        String imgPath = null ;
    }
    
    
}
