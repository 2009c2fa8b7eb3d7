/*
 * Request body for posting a product review, keyed by the order line id and the product id.
 */
package com.teltebex.module.service.resp.mine;

import com.teltebex.util.server.ReqBase;

public class ReqAddComments extends ReqBase
{
    @com.google.gson.annotations.SerializedName("order_product_id")
    private String orderID = null ;
    
    @com.google.gson.annotations.SerializedName("product_id")
    private String sku = null ;
    
    @com.google.gson.annotations.SerializedName("review")
    private String content = null ;
    
    /**
     * Sent under its field name "rating". Every review built here carries 5, because no
     * constructor argument or setter changes it.
     */
    private int rating = 5 ;
    
    /**
     * 
     * @param orderID
     * @param productID
     * @param evalContent     评价类容
     */
    
    public ReqAddComments( String orderID , String productID , String evalContent )
    {
        this.orderID = orderID ;
        sku =productID ;
        content = evalContent ;
    }
    
}
