/*
 * Request body for removing a followed product. Like ReqProductSku, it sends only "product_id".
 */
package com.teltebex.module.service.resp.mine;

import com.teltebex.util.server.ReqBase;

public class ReqRemoveFollow extends ReqBase
{
    
    @com.google.gson.annotations.SerializedName("product_id")
    private String sku = null ;
    
    public ReqRemoveFollow( String sku )
    {
        this.sku = sku ;
    }
    
}
