/*
 * Request body holding only a phone number, which is serialized under the "telephone" key.
 */
package com.teltebex.module.service.resp.mine;

import com.teltebex.util.server.ReqBase;

public class ReqGetVerifyCode extends ReqBase
{
    @com.google.gson.annotations.SerializedName("telephone")
    private String phone = null ;
    
    public ReqGetVerifyCode( String phoneNo )
    {
        phone = phoneNo ;
    }
    
}
