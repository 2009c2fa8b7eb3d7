/*
 * Request body whose single value, the nickname, is serialized under the "firstname" key.
 */
package com.teltebex.module.service.resp.mine;

import com.teltebex.util.server.ReqBase;

/****
 * 昵称
 *
 */
public class ReqNickName extends ReqBase
{
    @com.google.gson.annotations.SerializedName("firstname")
    private String nickName = null ;
    
    public ReqNickName( String name )
    {
        nickName = name ;
    }
    
}
