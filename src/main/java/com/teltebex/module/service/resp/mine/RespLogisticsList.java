/*
 * Response wrapper for shipment tracking. It exposes the entries of the "traces" array inside data
 * as the express list.
 */
package com.teltebex.module.service.resp.mine;

import com.google.gson.annotations.SerializedName;
import com.teltebex.module.mine.bean.LogisticsItem;
import com.teltebex.util.server.RespBase;

import java.io.Serializable;
import java.util.ArrayList;

public class RespLogisticsList extends RespBase
{
    
    private LogisticsList data = null ;
    
    public ArrayList<LogisticsItem> getExpressList()
    {
        // Returns only the traces, and null when either the data object or the array is missing.
        return data != null ? data.expressList : null ;
    }
    
    class LogisticsList implements Serializable
    {
        @SerializedName("order_id")
        private String orderID = null ;
        
        @SerializedName("traces")
        ArrayList<LogisticsItem> expressList = null ;
    }
    
}
