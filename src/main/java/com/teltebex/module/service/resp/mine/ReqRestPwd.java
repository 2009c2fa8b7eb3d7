/*
 * Password reset request body that uses the same three keys as registration, "telephone", "sms"
 * and "password". It bundles a phone number, a code and the new password.
 */
package com.teltebex.module.service.resp.mine;

import com.teltebex.util.server.ReqBase;

public class ReqRestPwd extends ReqBase
{
    @com.google.gson.annotations.SerializedName("telephone")
    private String phoneNo = null ;
    
    @com.google.gson.annotations.SerializedName("sms")
    private String verifyCode = null ;
    
    @com.google.gson.annotations.SerializedName("password")
    private String pwd = null ;
    
    public ReqRestPwd( String phoneNo , String verifyCode , String pwd )
    {
        this.phoneNo = phoneNo ;
        this.verifyCode = verifyCode ;
        this.pwd = pwd ;
    }
    
}
