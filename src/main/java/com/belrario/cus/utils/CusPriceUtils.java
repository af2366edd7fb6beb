/*
 * Builds a price-range label from a minimum and a maximum, where zero leaves that side open. Type
 * 1 uses HouseUtils.formatInfo(…, 2) with a per-month unit; any other type uses formatInfo(…, 1)
 * with a 万 unit.
 */
package com.belrario.cus.utils;

import com.belrario.esf.utils.HouseUtils;

public class CusPriceUtils {
    // type 1租金 2价格
    public static String getPrice(double minPrice, double maxPrice, int type) {
        // Example, type 2 with min 0 and max 300: only the upper bound shows, as formatInfo(300,
        // 1) followed by "万以下".
        if (minPrice == 0 && maxPrice != 0) {
            if (type == 1) {
                return HouseUtils.formatInfo(maxPrice, 2) + "元/月以下";
            } else {
                return HouseUtils.formatInfo(maxPrice, 1) + "万以下";
            }
        } else if (minPrice != 0 && maxPrice == 0) {
            if (type == 1) {
                return HouseUtils.formatInfo(minPrice, 2) + "元/月以上";
            } else {
                return HouseUtils.formatInfo(minPrice, 1) + "万以上";
            }
        } else if (minPrice != 0 && maxPrice != 0) {
            if (type == 1) {
                return HouseUtils.formatInfo(minPrice, 2) + "-" + HouseUtils.formatInfo(maxPrice, 2) + "元/月";
            } else {
                return HouseUtils.formatInfo(minPrice, 1) + "-" + HouseUtils.formatInfo(maxPrice, 1) + "万";
            }
        }
        // Reached only when both bounds are zero, which gives an empty label.
        return "";
    }
}
