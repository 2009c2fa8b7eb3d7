/*
 * Response wrapper listing addresses, read from the "addresses" array inside the data object.
 */
package com.teltebex.module.service.resp.mine;

import com.google.gson.annotations.SerializedName;
import com.teltebex.module.shopcar.bean.AddressItem;
import com.teltebex.util.server.RespBase;

import java.io.Serializable;
import java.util.ArrayList;

public class RespAddressList extends RespBase
{
    
    /**
     * Public and unannotated, so Gson binds it by its field name "data".
     */
    public AddressListData data = null ;
    
    public ArrayList<AddressItem> getAddressList()
    {
        // Returns null rather than an empty list when either the data object or the array is
        // missing.
        return data != null ? data.addressList : null ;
    }
    
    class AddressListData implements Serializable
    {
        @SerializedName("addresses")
        protected ArrayList<AddressItem> addressList = null ;
    }
    
}
