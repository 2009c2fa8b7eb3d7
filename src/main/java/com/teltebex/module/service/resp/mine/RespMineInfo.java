/*
 * Response wrapper that parses the "data" object directly into a MineInfo. The getter returns it
 * as-is, or null when absent.
 */
package com.teltebex.module.service.resp.mine;

import com.google.gson.annotations.SerializedName;
import com.teltebex.module.mine.bean.MineInfo;
import com.teltebex.util.server.RespBase;

public class RespMineInfo extends RespBase
{
    
    @SerializedName("data")
    private MineInfo data = null ;
    
    public MineInfo getData()
    {
        return data ;
    }
    
}
