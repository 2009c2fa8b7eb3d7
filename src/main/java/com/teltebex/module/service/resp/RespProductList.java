/*
 * Response wrapper for a page of products. It holds the product list, a recommendation list and
 * the total page count, all inside the data object.
 */
package com.teltebex.module.service.resp;

import com.google.gson.annotations.SerializedName;
import com.teltebex.module.category.resp.ProductItem;
import com.teltebex.util.server.RespBase;

import java.io.Serializable;
import java.util.ArrayList;

public class RespProductList extends RespBase
{
	private ProductListData data = null ;
	
    public ArrayList<ProductItem> getProductList()
    {
    	// Null when either the data object or its "products" array is missing.
    	return data != null ? data.productList : null ;
    }
    
 
    public ArrayList<ProductItem> getRecommendList( )
    {
    	return data != null ? data.recommendList : null ;
    }
    
    
    /**
     * Returns 0 when no data was parsed, which callers cannot tell apart from a response that
     * reports zero pages.
     */
    public int getTotalPage()
    {
    	
    	return data != null ? data.totalPage : 0 ;
    }
    
    
    class ProductListData implements Serializable
    {
    	/**
    	 * Stays 0 when the "total_page" key is absent.
    	 */
    	@SerializedName("total_page")
    	int totalPage = 0 ;
    	
    	@SerializedName("products")
        ArrayList<ProductItem> productList = null ;
        
    	@SerializedName("recommend")
    	ArrayList<ProductItem   > recommendList = null ;
    }
    
}
