/*
 * Response wrapper that Gson fills from the "data" object. It exposes the province list and the
 * "md5" string, which serves as the address database version.
 */
package com.teltebex.module.service.resp;

import com.google.gson.annotations.SerializedName;
import com.teltebex.module.mine.bean.ProvinceInfo;
import com.teltebex.util.server.RespBase;

import java.io.Serializable;
import java.util.ArrayList;

public class RespAllCity extends RespBase
{
    @SerializedName("data")
    private AllCity allCity = null ; 
    
    public String getAddressDBVersion( )
    {
        // Returns an empty string when data is absent, but still null if data is present and lacks
        // "md5".
        return allCity != null ? allCity.dbVersion : "" ;
    }
    
    public ArrayList<ProvinceInfo> getAllProvinceList()
    {
        // Unlike the version getter, this yields null when data is absent.
        return allCity != null ? allCity.provinceList : null ;
    }
    
    class AllCity implements Serializable
    {
        @SerializedName("provinces")
        ArrayList<ProvinceInfo> provinceList = null ;

        @SerializedName("md5")
        String dbVersion = null ;
    }
    
}
