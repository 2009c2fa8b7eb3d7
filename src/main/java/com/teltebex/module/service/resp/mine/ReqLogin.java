/*
 * Login request body that sends the phone number under "account" and the password under
 * "password". Both are passed through unchanged from the constructor.
 */
package com.teltebex.module.service.resp.mine;

import com.teltebex.util.server.ReqBase;

public class ReqLogin extends ReqBase
{
    @com.google.gson.annotations.SerializedName("account")
    private String phone = null ;
    
    @com.google.gson.annotations.SerializedName("password")
    private String pwd = null ;
    
    public ReqLogin( String phone , String pwd )
    {
        this.phone = phone ;
        this.pwd = pwd ;
    }
    
}
