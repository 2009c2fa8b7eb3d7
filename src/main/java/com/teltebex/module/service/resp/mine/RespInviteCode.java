/*
 * Response wrapper exposing an invitation code string, read from the "invitation" key inside the
 * data object.
 */
package com.teltebex.module.service.resp.mine;

import com.google.gson.annotations.SerializedName;
import com.teltebex.util.server.RespBase;

import java.io.Serializable;

public class RespInviteCode extends RespBase
{
    
    private InviteCode data = null ;
    
    public String getInviteCode()
    {
        // Null if either the data object or the key is missing.
        return data != null ? data.inviteCode : null ;
    }
    
    class InviteCode implements Serializable
    {
        @SerializedName("invitation")
        protected String inviteCode = null ;
        
    }
    
}
