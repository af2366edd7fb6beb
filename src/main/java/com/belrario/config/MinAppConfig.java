/*
 * Maps each mini app to its id string for the current environment. Every getter reads the saved
 * "flavor" from AppUrlPrefs on each call. It returns the online id when the flavor is empty or
 * exactly "online", and the test id otherwise. This is the same rule as
 * HostManage.isOnlineEnvironment, but without its cached flavor or its null-context shortcut.
 */
package com.belrario.config;

import android.content.Context;
import android.text.TextUtils;

import com.belrario.prefs.AppUrlPrefs;

public class MinAppConfig {
    /**
     * A single id with no test counterpart in this class, as are MINAPP_LPGL and the three ids
     * near the end.
     */
    public static final String MINAPP_KLJJ="1";
    public static final String MINAPP_TUOKE = "5";
    /**
     * Equal to MINAPP_TUOKE, so getMinAppIdYLYK returns "5" in every environment.
     */
    public static final String MINAPP_TUOKE_TEST = "5";


    public static final String MINAPP_LPGL = "4";
    /**
     * MINAPP_ZFK and MINAPP_KYHDQ hold the same pair, "20" online and "23" test, so getMinAppIdZFK
     * and getMinAppIdKYHDQ always agree.
     */
    public static final String MINAPP_ZFK="20";
    public static final String MINAPP_ZFK_TEST="23";
    public static final String MINAPP_KYHDQ = "20";
    public static final String MINAPP_KYHDQ_TEST = "23";
    /**
     * Ids are reused across environments. "22" is the online YCYA id and the test SHXZPT id, and
     * "19" is online YCYA and test XUN_DIAN. An id therefore names an app only together with the
     * flavor it was picked for.
     */
    public static final String MINAPP_YCYA = "19";//扫描验房
    public static final String MINAPP_YCYA_TEST = "22";//测试扫描验房
    public static final String MINAPP_XUN_DIAN = "17";//智能巡店
    public static final String MINAPP_XUN_DIAN_TEST = "19";
    public static final String MINAPP_BEI_WANG = "21";//用电办网
    public static final String MINAPP_BEI_WANG_TEST = "25";
    public static final String MINAPP_SHXZPT = "22";//社会化组平台
    public static final String MINAPP_SHXZPT_TEST = "24";
    public static final String MINAPP_JZXS = "24";//集镇销售易惠签
    public static final String MINAPP_JZXS_TEST = "27";
    public static final String MINAPP_YDZP="23";//移动招聘
    public static final String MINAPP_YDZP_TEST="26";

    public static final String MINAPP_LBGSC = "13";//楼报公示
    public static final String MINAPP_ESF_HDQ = "14";//二手房挂牌通道
    public static final String MINAPP_AI_SCPG = "16";//ai上传评估

    //扫描验房
    public static String getMinAppIdYCYA(Context appContext){
        // Example: flavor "uat" gives "22", while flavor "" or "online" gives "19". equals is
        // case-sensitive, so a flavor written with other letter case counts as test.
        String flavor = AppUrlPrefs.get(appContext).getString("flavor", "");
        if (TextUtils.isEmpty(flavor) || flavor.equals("online")) {
            return MINAPP_YCYA;
        } else {
            return MINAPP_YCYA_TEST;
        }
    }
    //客源好东区
    public static String getMinAppIdKYHDQ(Context appContext){
        String flavor = AppUrlPrefs.get(appContext).getString("flavor", "");
        if (TextUtils.isEmpty(flavor) || flavor.equals("online")) {
            return MINAPP_KYHDQ;
        } else {
            return MINAPP_KYHDQ_TEST;
        }
    }

   //租房库
   public static String getMinAppIdZFK(Context appContext){
        String flavor = AppUrlPrefs.get(appContext).getString("flavor", "");
        if (TextUtils.isEmpty(flavor) || flavor.equals("online")) {
            return MINAPP_ZFK;
        } else {
            return MINAPP_ZFK_TEST;
        }
    }

    //一楼一卡
    public static String getMinAppIdYLYK(Context appContext){
        String flavor = AppUrlPrefs.get(appContext).getString("flavor", "");
        if (TextUtils.isEmpty(flavor) || flavor.equals("online")) {
            // Returns the MINAPP_TUOKE pair; there is no YLYK constant.
            return MINAPP_TUOKE;
        } else {
            return MINAPP_TUOKE_TEST;
        }
    }
    public static String getMinAppIdZNXD(Context appContext){
        String flavor = AppUrlPrefs.get(appContext).getString("flavor", "");
        if (TextUtils.isEmpty(flavor) || flavor.equals("online")) {
            return MINAPP_XUN_DIAN;
        } else {
            return MINAPP_XUN_DIAN_TEST;
        }
    }

    public static String getMinAppIdYDBW(Context appContext){
        String flavor = AppUrlPrefs.get(appContext).getString("flavor", "");
        if (TextUtils.isEmpty(flavor) || flavor.equals("online")) {
            return MINAPP_BEI_WANG;
        } else {
            return MINAPP_BEI_WANG_TEST;
        }
    }

    public static String getMinAppIdSHXZPT(Context appContext){
        String flavor = AppUrlPrefs.get(appContext).getString("flavor", "");
        if (TextUtils.isEmpty(flavor) || flavor.equals("online")) {
            return MINAPP_SHXZPT;
        } else {
            return MINAPP_SHXZPT_TEST;
        }
    }

    /**
     * The ids are written inline here. The test id "29" appears nowhere else in this class, while
     * the online "25" equals MINAPP_BEI_WANG_TEST.
     */
    public static String getMinAppGDZC(Context appContext){
        String flavor = AppUrlPrefs.get(appContext).getString("flavor", "");
        if (TextUtils.isEmpty(flavor) || flavor.equals("online")) {
            return "25";
        } else {
            return "29";
        }
    }


    public static String getMinAppIdYidongZhaoPing(Context appContext){
        String flavor = AppUrlPrefs.get(appContext).getString("flavor", "");
        if (TextUtils.isEmpty(flavor) || flavor.equals("online")) {
            return MINAPP_YDZP;
        } else {
            return MINAPP_YDZP_TEST;
        }
    }

    public static String getMinAppIdJZXS(Context appContext){
        String flavor = AppUrlPrefs.get(appContext).getString("flavor", "");
        if (TextUtils.isEmpty(flavor) || flavor.equals("online")) {
            return MINAPP_JZXS;
        } else {
            return MINAPP_JZXS_TEST;
        }
    }
}
