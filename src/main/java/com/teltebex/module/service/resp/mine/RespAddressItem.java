package com.teltebex.module.service.resp.mine;

import com.b.a.a.b;
import com.teltebex.module.shopcar.bean.AddressItem;
import com.teltebex.util.server.RespBase;

public class RespAddressItem extends RespBase
{
    @b( a = "data")
    private AddressItem addressItem = null ;
    
    /**
     * May return null when the response carried no data.
     */
    public AddressItem getAddressItem()
    {
        return addressItem ;
    }
    
}
