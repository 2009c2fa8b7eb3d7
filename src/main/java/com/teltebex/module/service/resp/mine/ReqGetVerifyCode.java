package com.teltebex.module.service.resp.mine;

import com.teltebex.util.server.ReqBase;

public class ReqGetVerifyCode extends ReqBase
{
    @com.b.a.a.b( a = "telephone" )
    private String phone = null ;
    
    /**
     * Holds only the phone number; no format check is made here.
     */
    public ReqGetVerifyCode( String phoneNo )
    {
        phone = phoneNo ;
    }
    
}
