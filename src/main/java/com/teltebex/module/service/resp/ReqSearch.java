/*
 * Keyword search request that stores the search term and fills the inherited order and pageIndex
 * fields from the constructor.
 */
package com.teltebex.module.service.resp;

import com.teltebex.module.service.resp.product.ReqBaseProductList;

public class ReqSearch extends ReqBaseProductList
{
   
    private String keyword = null ;
    
    public ReqSearch( String keyword , boolean isASC , int pageIndex )
    {
        this.keyword = keyword ;
        
        // Only "ASC" or "DESC" is ever assigned.
        if( isASC )
            order = "ASC" ;
        else
            order = "DESC" ;
        
        this.pageIndex = pageIndex ;
    }
}
