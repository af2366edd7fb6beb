/*
 * Records the patrol id and shop a patrol was started for, and treats that record as valid only on
 * the calendar day it was saved. saveStartId stores the id, the current time and the shop id. The
 * readers compare the saved time with now, both formatted as yyyy/MM/dd. cleanData empties all
 * three values.
 */
package com.belrario.inspection.util;

import android.content.Context;
import android.text.TextUtils;

import com.belrario.prefs.AppUrlPrefs;
import com.belrario.utils.DateUtil;

public class XunDianUtil {
    private  static String XUNDIAN_ID="xundian_id";
    private  static String XUNDIAN_TIME="xundian_Time";
    private  static String XUNDIAN_SHOPID="xundian_shopId";
    public static void saveStartId(Context context,String xundianId,String shopId){
        AppUrlPrefs.get(context).putString(XUNDIAN_ID,xundianId);
        // The save time is stored in milliseconds, so the readers compare only its formatted date,
        // not the elapsed time.
        AppUrlPrefs.get(context).putLong(XUNDIAN_TIME,System.currentTimeMillis());
        AppUrlPrefs.get(context).putString(XUNDIAN_SHOPID,shopId);
    }
    /**
     * Returns the stored id only when shopId equals the saved shop and the save happened today.
     * For example, a record saved at 23:50 and read at 00:10 the next day has a different date, so
     * "" is returned.
     */
    public static String getXundianId(Context context,String shopId){
        String shopid=AppUrlPrefs.get(context).getString(XUNDIAN_SHOPID,"");
        if(TextUtils.isEmpty(shopid)||!shopid.equals(shopId)){
            return "";
        }
        String time2= DateUtil.transferLongToDate("yyyy/MM/dd",AppUrlPrefs.get(context).getLong(XUNDIAN_TIME,0));
        String time1=DateUtil.transferLongToDate("yyyy/MM/dd",System.currentTimeMillis());
        if(TextUtils.isEmpty(time2)||TextUtils.isEmpty(time1)||! time2.equalsIgnoreCase(time1)){
            return "";
        }
        return AppUrlPrefs.get(context).getString(XUNDIAN_ID,"");
    }

    /**
     * Unlike getXundianId, this takes no shop to match. It returns the saved shop id whenever a
     * patrol id is stored and was saved today, and "" otherwise.
     */
    public static String getShowNum(Context context){

        String value=AppUrlPrefs.get(context).getString(XUNDIAN_ID, "");
        String num="";
        if (!TextUtils.isEmpty(value)) {
            String time2 = DateUtil.transferLongToDate("yyyy/MM/dd", AppUrlPrefs.get(context).getLong(XUNDIAN_TIME, 0));
            String time1 = DateUtil.transferLongToDate("yyyy/MM/dd", System.currentTimeMillis());
            if (!TextUtils.isEmpty(time2) && !TextUtils.isEmpty(time1) && time2.equalsIgnoreCase(time1)) {
                num = AppUrlPrefs.get(context).getString(XUNDIAN_SHOPID, "");
            }
        }
        return num;
    }
    public static void cleanData(Context context){
        // Writes empty values rather than removing keys, so both readers return "" afterwards.
        AppUrlPrefs.get(context).putString(XUNDIAN_ID,"");
        AppUrlPrefs.get(context).putLong(XUNDIAN_TIME,0);
        AppUrlPrefs.get(context).putString(XUNDIAN_SHOPID,"");
    }
}
