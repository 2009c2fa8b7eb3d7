/*
 * Response wrapper that parses the "data" object of the response directly into a LoginInfo. It
 * returns null when that key is absent.
 */
package com.teltebex.module.service.resp.mine;

import com.google.gson.annotations.SerializedName;
import com.teltebex.module.mine.bean.LoginInfo;
import com.teltebex.util.server.RespBase;

public class RespLogin extends RespBase
{
    @SerializedName("data")
    private LoginInfo loginInfo = null ;
    
    public LoginInfo getLoginInfo()
    {
        return loginInfo ;
    }
    
}
