/*
 * Request body that submits a referral code, which is sent under the JSON key "code".
 */
package com.teltebex.module.service.resp.mine;

import com.teltebex.util.server.ReqBase;

/*****
 * 填写好友推荐码
 *
 */
public class ReqInviteCode extends ReqBase
{
    @com.google.gson.annotations.SerializedName("code")
    private String inviteCode = null ;
    
    public ReqInviteCode( String code )
    {
        inviteCode = code ;
    }
    
}
