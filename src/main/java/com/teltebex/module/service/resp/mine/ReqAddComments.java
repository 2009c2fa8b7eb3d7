package com.teltebex.module.service.resp.mine;

import com.teltebex.util.server.ReqBase;

public class ReqAddComments extends ReqBase
{
    @com.b.a.a.b( a = "order_product_id" )
    private String orderID = null ;
    
    @com.b.a.a.b( a = "product_id" )
    private String sku = null ;
    
    @com.b.a.a.b( a = "review" )
    private String content = null ;
    
    private int rating = 5 ;
    
    /**
     * 
     * @param orderID
     * @param productID
     * @param evalContent     评价类容
     */
    
    public ReqAddComments( String orderID , String productID , String evalContent )
    {
        // Arguments are stored as given, with no null or empty check.
        this.orderID = orderID ;
        // The product id is kept in the field named sku.
        sku =productID ;
        content = evalContent ;
    }
    
}
