/*
 * Response wrapper listing coupons, read from the "coupons" array inside the data object.
 */
package com.teltebex.module.service.resp.mine;

import com.google.gson.annotations.SerializedName;
import com.teltebex.module.shopcar.bean.CouponItem;
import com.teltebex.util.server.RespBase;

import java.io.Serializable;
import java.util.ArrayList;

public class RespCouponList extends RespBase
{
    
    /**
     * Public and unannotated, so Gson binds it by its field name "data".
     */
    public CouponListData data = null ;
    
    public ArrayList<CouponItem> getCouponList()
    {
        // Returns null rather than an empty list when either the data object or the array is
        // missing.
        return data != null ? data.couponList : null ;
    }
    
    class CouponListData implements Serializable
    {
        @SerializedName("coupons")
        protected ArrayList<CouponItem> couponList = null ;
    }
    
}
