/*
 * Request body carrying a single address id, serialized under the "address_id" key.
 */
package com.teltebex.module.service.resp.mine;

import com.teltebex.util.server.ReqBase;

public class ReqAddressID extends ReqBase
{
    @com.google.gson.annotations.SerializedName("address_id")
    private String addressID = null ;
    
    public ReqAddressID( String id )
    {
        addressID = id ;
    }
    
}
