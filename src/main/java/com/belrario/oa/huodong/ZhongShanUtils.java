/*
 * Static checks that decide when a promotion may load or be shown, using values stored in
 * AppPrefs. isLoadData allows a load only for one city code and at most once an hour, and it
 * records the current time whenever it answers yes. isShow requires the current time to fall
 * inside a fixed window and no show recorded yet today. todayIshow stores today's date, so later
 * isShow calls on the same day return false. For the daily limit to work, callers must call
 * todayIshow after they show the promotion.
 */
package com.belrario.oa.huodong;

import android.content.Context;
import android.text.TextUtils;

import com.belrario.prefs.AppPrefs;
import com.belrario.utils.DateUtil;

public class ZhongShanUtils {

    /**
     * One hour in milliseconds: 1*1000*60*60 = 3,600,000.
     */
    private static long jiangeTime = 1*1000*60*60;

    /**
     * 这个地区的时间是否已经过了1个小时
     * <p>
     * true 说明至少是 1个小时后，可以从新开始加载数据
     */
    public static boolean isLoadData(Context context) {
        // When no city is stored, the default "000002" is used, so only a stored "000121" can
        // pass.
        String cityCode = AppPrefs.get(context).getString("citys_code", "000002");
        if(cityCode.equals("000121")){
            if (isTimeOk(context)) {

                //存储时间
                AppPrefs.get(context).putLong("zhongshangshowtime",System.currentTimeMillis());
                return true;
            }else{
                return false;
            }
        }else{
            return false;
        }

    }

    /**
     * 是否已经过了一个小时
     */
    public static boolean isTimeOk(Context context) {
        // If no time is stored, the default is 0, so the interval equals the current epoch time
        // and the first call always passes.
        long lastTime = AppPrefs.get(context).getLong("zhongshangshowtime", 0);
        long timeInterVal = System.currentTimeMillis() - lastTime;
        // The comparison is strict, so an interval of exactly 3,600,000 ms still returns false.
        if (timeInterVal > jiangeTime) {
            return true;
        } else {
            return false;
        }
    }


    public static boolean isShow(Context context) {

        boolean isTimeOK = isShowTime();
        if(isTimeOK){

            //在判断是否今天已经显示过
            return isTodayShow(context);

        }else{
            return false;
        }


    }

    /**
     * 判断是否是在指定的时间内
     * @return
     */
    private static boolean isShowTime(){

        // Despite the names, endTime is the lower bound and starTime the upper bound. Both
        // comparisons use the current time, which is read twice.
        long endTime = DateUtil.transferDateToLong("yyyy-MM-dd HH:mm","2022-1-31 00:00:01");
        long startTime = System.currentTimeMillis();


        long starTime = DateUtil.transferDateToLong("yyyy-MM-dd HH:mm","2022-2-2 00:00:01");
        long endendTime = System.currentTimeMillis();


        // Returns true only when now is after the first parsed moment and before the second one.
        if(startTime>endTime && endendTime<starTime){
            return true;
        }else{
            return false;
        }

    }

    private static boolean isTodayShow(Context context) {

        // The check compares "yyyy-MM-dd" strings, so the daily limit resets when the calendar
        // date changes, not 24 hours after the last show.
        String todayTime = DateUtil.transferLongToDate("yyyy-MM-dd", System.currentTimeMillis());

        String showTime = AppPrefs.get(context).getString("ChunJieshowTimenew", "");
        // An empty stored value means nothing has been recorded yet, so the promotion may show.
        if (TextUtils.isEmpty(showTime)) {
            return true;
        }else{
            //判断是否相同
            if (showTime.equals(todayTime)) {
                return false;
            } else {
                return true;
            }

        }

    }

    /**
     * 保存显示时间
     * @param context
     */
    public static void todayIshow(Context context){
        // Writes under the same key and in the same format that isTodayShow reads.
        String todayTime = DateUtil.transferLongToDate("yyyy-MM-dd", System.currentTimeMillis());
        AppPrefs.get(context).putString("ChunJieshowTimenew",todayTime);
    }
}
