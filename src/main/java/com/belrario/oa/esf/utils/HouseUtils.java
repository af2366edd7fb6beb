/*
 * Small stateless helpers for house lists. They build price keys by prefixing a floor type, return
 * fixed filter-menu labels, join strings with commas, map numeric codes to labels, and decide
 * paging from a page count.
 */
package com.belrario.oa.esf.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class HouseUtils {

    /**
     * Only floor type is used, so "2" gives the key "SALE_PRICE_2"; rentPrice works the same way
     * with its own prefix.
     */
    public static String salePrice(Context context, String floorType) {
        return "SALE_PRICE_"  + floorType;
    }

    public static String rentPrice(Context context, String floorType) {
        return "RENT_PRICE_" + floorType;
    }

    /**
     * A new list is built on each call, so callers may change it without affecting later calls;
     * labels come back in the order added.
     */
    public static List<String> getHouseListMoreSelect() {
        List<String> list = new ArrayList<>();
        list.add("排序");
        list.add("朝向");
        list.add("面积");
        list.add("标签");
        list.add("楼层");
        list.add("楼龄");
        list.add("物业用途");
        list.add("装修");
        list.add("家私家电");
        list.add("基本配套");
        return list;
    }

    public static List<String> getMyHouseListMoreSelect() {
        List<String> list = new ArrayList<>();
        list.add("快速标签");
        list.add("排序");
        list.add("租售类型");
        list.add("物业用途");
        list.add("朝向");
        list.add("面积");
        list.add("楼层");
        list.add("装修");
        list.add("家私家电");
        list.add("基本配套");
        list.add("盘方");
        list.add("楼龄");
        return list;
    }

    /**
     * Joins entries with commas and then drops the final comma, so ["a","b"] gives "a,b"; an empty
     * list gives the empty string.
     */
    public static String getPath(List<String> basicPackages) {
        StringBuffer names = new StringBuffer();
        for(int i = 0; i < basicPackages.size(); i ++) {
            names.append(basicPackages.get(i));
            names.append(",");
        }
        if(names.length() > 0) {
            return names.deleteCharAt(names.length() - 1).toString();
        }else {
            return "";
        }

    }

    /**
     * Codes outside 1 to 3 fall through to the empty string, just as codes other than 1 and 2 do
     * in getRight.
     */
    public static String getFollr(int follr) {
        switch (follr) {
            case 1:
                return  "低楼层";
            case 2:
                return  "中楼层";
            case 3:
                return  "高楼层";
        }
        return "";
    }

    /**
     * Types 1, 4 and 5 get the sale prefix only when originalType is 2, and the rent prefix for
     * every other value; types outside 1 to 5 return the empty string.
     */
    public static String getPanTypeName(int panType, int originalType) {
        String name = "";
        switch (panType) {
            // 放盘方类型,1 录盘方,2 实勘方,3 钥匙方,4 速销方,5 责任方
            case 1:
                name = originalType == 2 ? "售录盘方" : "租录盘方";
                break;
            case 2:
                name = "实勘方";
                break;
            case 3:
                name = "钥匙方";
                break;
            case 4:
                name = originalType == 2 ? "售速销方" : "租速销方";
                break;
            case 5:
                name = originalType == 2 ? "售责任方" : "租责任方";
                break;
        }
        return name;
    }

    public static String getRight(int right) {
        switch(right) {
            case 1:
                return "专有";
            case 2:
                return "共有";
        }
        return "";
    }

    /**
     * Returns true when fewer items came back than a full page, for example 15 with a page size of
     * 20; a full page of 20 gives false.
     */
    public static boolean setLoadMore(int pageSize, int pageCount) {
        if (pageCount < pageSize) {
            return true;
        }
        return false;
    }
}
