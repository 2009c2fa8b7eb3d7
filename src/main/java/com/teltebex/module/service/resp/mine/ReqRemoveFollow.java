package com.teltebex.module.service.resp.mine;

import com.teltebex.util.server.ReqBase;

public class ReqRemoveFollow extends ReqBase
{
    
    @com.b.a.a.b( a = "product_id" )
    private String sku = null ;
    
    /**
     * Holds a single product id, like ReqProductSku, stored without checks.
     */
    public ReqRemoveFollow( String sku )
    {
        this.sku = sku ;
    }
    
}
