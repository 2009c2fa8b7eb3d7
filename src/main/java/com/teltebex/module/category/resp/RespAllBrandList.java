/*
 * Parses the all-brands response and flattens its letter groups into one list of brand items. The
 * list is built on the first getAllBrandList call and then cached. Each group's first item is
 * stamped with the group's letter as both title and first char, which lets a list show one letter
 * heading per group. Groups with no items are dropped.
 */
package com.teltebex.module.category.resp;

import com.google.gson.annotations.SerializedName;
import com.teltebex.util.CollectionUtils;
import com.teltebex.util.server.RespBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 所有品牌首页响应
 */
public class RespAllBrandList extends RespBase {
    @SerializedName("data")
    private AllBrandListData data = null;

    /**
     * Walks groups in order and changes their items in place. For example, groups A:[x,y], B:[]
     * and C:[z] give [x(A), y, z(C)]. A null data or group list gives an empty list, never null.
     */
    private ArrayList<AllBrandItem> parseAllBrandItem() {
        ArrayList<AllBrandItem> array = new ArrayList<AllBrandItem>();

        if (data != null) {
            if (data.groupList != null) {
                Iterator<AllBrandsInfo> it = data.groupList.iterator();
                while (it.hasNext()) {
                    AllBrandsInfo brandInfo = it.next();

                    String firstChar = brandInfo.getFirstChar();
                    ArrayList<AllBrandItem> itemArray = brandInfo.getSubGroupList();
                    // Only non-empty groups are appended, so an empty group leaves no heading
                    // behind.
                    if (CollectionUtils.sizeOf(itemArray) > 0) {
                        AllBrandItem item = itemArray.get(0);
                        item.setCityFirstChar(firstChar);
                        item.setTitle(firstChar);
                    } else {
                        continue;
                    }

                    array.addAll(itemArray);
                }
            }
        }

        return array;

    }

    /*所有品牌列表*/
    private ArrayList<AllBrandItem> allBrandList = null;

    /**
     * Parses at most once. An empty result is cached too, so later calls return that same list
     * without parsing again.
     */
    public ArrayList<AllBrandItem> getAllBrandList() {
        if (allBrandList == null) {
            allBrandList = parseAllBrandItem();
        }
        return allBrandList;
    }

    class AllBrandListData implements Serializable {
        /** 品牌分组列表 **/
        @SerializedName("brand_groups")
        ArrayList<AllBrandsInfo> groupList = null;
    }
}
