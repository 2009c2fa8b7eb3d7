/*
 * Request body for removing an address. Its JSON shape, a lone "address_id", matches ReqAddressID.
 */
package com.teltebex.module.service.resp.mine;

import com.teltebex.util.server.ReqBase;

public class ReqDelAddress extends ReqBase
{
    
    @com.google.gson.annotations.SerializedName("address_id")
    private String addressID = null ;
    
    public ReqDelAddress( String addressID )
    {
        this.addressID = addressID ;
    }
    
}
