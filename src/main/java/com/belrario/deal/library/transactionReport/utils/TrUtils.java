/*
 * Static helpers for the transaction report: a case-insensitive lookup in a history list, and two
 * price formatters. One trims a double to at most two decimals; the other renders a numeric string
 * with two decimals and a 万元 suffix.
 */
package com.belrario.deal.library.transactionReport.utils;

import android.text.TextUtils;
import android.util.Log;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class TrUtils {

    /**
     * Stops at the first entry equal to name ignoring case. An empty list gives false.
     */
    public static boolean isSearchHistory(String name, List<String> mData) {
        boolean returnValue = false;
        for (String str : mData) {
            if (str.equalsIgnoreCase(name)) {
                returnValue = true;
                break;
            }
        }
        return returnValue;
    }

    public static String priceFormat(double price){
        Log.e("TrUtils",price+"");
        // Uses the default locale, so the decimal separator follows device settings. With grouping
        // off, 3.14159 becomes 3.14 and 1234.5 stays 1234.5.
        DecimalFormat nf = (DecimalFormat) NumberFormat.getInstance();

        // 设置保留多少位小数
        nf.setGroupingUsed(false);
        nf.setMaximumFractionDigits(2);
        return  nf.format(price);
    }
    public static String priceFormat(String price){
        String res = null;
        if (TextUtils.isEmpty(price)){
            return res;
        }
        // Formats to two fixed decimals, then drops a trailing .00, so 12 becomes 12万元 and 12.5
        // becomes 12.50万元. Empty or null input returns null, and non-numeric text makes
        // parseDouble throw.
        res = String.format("%.2f",Double.parseDouble(price));
        String[] strs = res.split("\\.");
        if (strs.length > 1) {
            res = strs[1].equals("00") ? String.format("%s万元", strs[0]) : String.format("%s万元", res);
        } else {
            res = String.format("%s万元", strs[0]);
        }
        return res;
    }
}
