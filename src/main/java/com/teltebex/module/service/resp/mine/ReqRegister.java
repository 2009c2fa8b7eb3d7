/*
 * Registration request body that pairs a phone number ("telephone"), the SMS verification code
 * ("sms") and a password.
 */
package com.teltebex.module.service.resp.mine;

import com.teltebex.util.server.ReqBase;

public class ReqRegister extends ReqBase
{
    @com.google.gson.annotations.SerializedName("telephone")
    private String phone = null ; 
    
    @com.google.gson.annotations.SerializedName("sms")
    private String verifyCode = null ;
    
    @com.google.gson.annotations.SerializedName("password")
    private String pwd = null ;
    
    /**
     * Stores each argument as given, with no trimming or validation.
     */
    public ReqRegister( String phone , String verifyCode , String pwd )
    {
        this.phone = phone ;
        this.verifyCode = verifyCode  ;
        this.pwd = pwd ;
    }
    
    
}
