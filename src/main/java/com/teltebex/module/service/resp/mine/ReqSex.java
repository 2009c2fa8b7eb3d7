/*
 * Gender request body that encodes the flag as a string under "gender": true sends "1" and false
 * sends "0".
 */
package com.teltebex.module.service.resp.mine;

import com.teltebex.util.server.ReqBase;

/****
 * 
 * 性别
 *
 */
public class ReqSex extends ReqBase
{
    @com.google.gson.annotations.SerializedName("gender")
    private String sex = null ;
    
    public ReqSex( boolean isBoy )
    {
        sex = "0" ;
        
        if( isBoy )
            sex = "1" ;
    }
    
}
