package com.teltebex.module.service.resp.mine;

import com.b.a.a.b;
import com.teltebex.module.mine.bean.MineInfo;
import com.teltebex.util.server.RespBase;

public class RespMineInfo extends RespBase
{
    
    @b( a = "data" )
    private MineInfo data = null ;
    
    /**
     * Null when the response carried no data.
     */
    public MineInfo getData()
    {
        return data ;
    }
    
}
