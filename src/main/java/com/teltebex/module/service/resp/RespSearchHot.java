/*
 * Response wrapper returning the hot search keywords, read from "keywords" inside "data". The
 * nested holder keeps the list behind a getter and a setter.
 */
package com.teltebex.module.service.resp;

import com.google.gson.annotations.SerializedName;
import com.teltebex.util.server.RespBase;

import java.io.Serializable;
import java.util.ArrayList;

public class RespSearchHot extends RespBase
{

    @SerializedName("data")
    private SearchHotList data = null ;
    
    public ArrayList<String> getHotList()
    {
        // Delegates to the holder's getter and returns null if either the data object or its
        // keyword list is missing.
        return data != null ? data.getHotList() : null ;
    }
    
    
    
    class SearchHotList implements Serializable
    {
        @SerializedName("keywords")
        private ArrayList<String> hotList = null ;

        public ArrayList<String> getHotList()
        {
            return hotList;
        }

        /**
         * Replaces the stored list reference, and the outer getter returns whatever reference is
         * stored here.
         */
        public void setHotList( ArrayList<String> hotList )
        {
            this.hotList = hotList;
        }
    }
    
}
