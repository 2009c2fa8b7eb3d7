/*
 * Caches the province and city address list in an internal file named addressdb.txt.
 * saveAddressData writes the response as JSON and records its database version in AppSettings.
 * loadAddressData reads the file back and parses it. Both treat a null context as nothing to do.
 */
package com.teltebex.module;

import android.content.Context;

import com.teltebex.config.AppSettings;
import com.teltebex.module.service.resp.RespAllCity;
import com.teltebex.util.CollectionUtils;
import com.teltebex.util.FileUtils;
import com.teltebex.util.TextUtil;
import com.teltebex.util.json.JsonParser;

public class AddressDataHelper
{
    /**
     * Returns null when the file is missing or blank, when parsing gives null, or when the parsed
     * data has no provinces. Callers therefore get either usable data or null.
     */
    public static RespAllCity loadAddressData(Context context)
    {
        String content = readAddressFile(context);

        if (!TextUtil.isBlank(content))
        {
            RespAllCity data = JsonParser.fromJson(content, RespAllCity.class);
            
            if (data != null && !CollectionUtils.isListEmpty(data.getAllProvinceList()))
            {
                return data;
            }
        }

        return null;
    }

    public static void saveAddressData(RespAllCity data, Context context)
    {
        if (data == null || !data.isSuccess() || context == null)
        {
            return;
        }

        // The version is stored even when the province list is empty, and in that case the file on
        // disk is left as it was.
        AppSettings.setAddressDbVersion(data.getAddressDBVersion());
        
        if (!CollectionUtils.isListEmpty(data.getAllProvinceList()))
        {
            FileUtils.writeInternalFile(data.toJson(), "addressdb.txt", context);
        }
    }

    private static String readAddressFile(Context context)
    {
        if (context != null)
        {
            return FileUtils.readInternalFile("addressdb.txt", context);
        }

        return null;
    }
}
