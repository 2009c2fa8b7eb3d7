/*
 * Response wrapper that parses the whole "data" object straight into one AddressItem. The getter
 * returns null when that object is absent.
 */
package com.teltebex.module.service.resp.mine;

import com.google.gson.annotations.SerializedName;
import com.teltebex.module.shopcar.bean.AddressItem;
import com.teltebex.util.server.RespBase;

public class RespAddressItem extends RespBase
{
    @SerializedName("data")
    private AddressItem addressItem = null ;
    
    public AddressItem getAddressItem()
    {
        return addressItem ;
    }
    
}
