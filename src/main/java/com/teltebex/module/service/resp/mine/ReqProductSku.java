/*
 * Request body carrying a product identifier under "product_id". The field is named sku but holds
 * that id.
 */
package com.teltebex.module.service.resp.mine;

import com.teltebex.util.server.ReqBase;

public class ReqProductSku extends ReqBase
{
    @com.google.gson.annotations.SerializedName("product_id")
    private String sku = null ;
    
    public ReqProductSku( String sku )
    {
        this.sku = sku ;
    }
    
}
