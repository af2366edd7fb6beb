/*
 * Holds the fixed values of the online seat selection module: training API paths, permission codes
 * sent as function IDs, popup and list action codes, paging flags and score levels. Base addresses
 * are not fixed here. They are resolved at runtime through HostManage for the given context, and
 * callers add their own path after them.
 */
package com.belrario.onlineseatselection.constant;

import android.content.Context;

import com.belrario.config.HostManage;

/**
 * 常量
 */
public class Constant {
    /**
     * Version value sent with the service and function codes on each request; ClassPermitFragment
     * passes it to OkHttpJJSOAApi.
     */
    public static  final  String  SSK_VERSION = "4";
    //部门权限控制码
    public static final String SERVICECODE = "40001";
    /**  课程简介 */
    public static final String TRAINDETAIL = "/college_api/train/trainDetail";

    /**  线上报名学员列表 */
    public static final String SEARCHLIST = "/college_api/train/searchList";

    /**  我的报名、线下报名、我的成绩 列表 */
    public static final String SEARCHMYLIST = "/college_api/train/searchMyList";

    /**  成绩详情 */
    public static final String SEARCHSCORE = "/college_api/train/searchScore";

    /**  报名按钮 */
    public static final String SIGNUP = "/college_api/train/signUp";

    /**  线上报名学员列表 ：线上报名、取消报名 */
    public static final String TRAINSEAT = "/college_api/train/trainSeat";

    /**  取消报名 */
    public static final String CANCELSIGNUP = "/college_api/train/cancelSignUp";

    /**  我的报名：线上历史记录筛选参数*/
    public static final String PARAMLIST = "/college_api/train/paramList";

    public static final String TAG = "JJS_SSK";
    //班证权限
    public static final String CLASSPERMIT_CODE = "50059";
    //查询业绩详情权限
    public static final String SELECT_ACHIEVEMENTDETAILS_CODE = "50066";
    //培训报名权限
    public static final String BAOMING_JURISDICTION_CODE = "50069";
    //报名详情权限
    public static final String REGISTRATION_DETAILS_CODE = "50070";
    /**
     * Resolves the base address from HostManage for the given context. Callers append their own
     * path, as ClassPermitFragment appends "/aicp/mainremote".
     */
    public static String getHostV2(Context context) {
        return HostManage.getOABaseUrl(context);
    }

    /**
     * Appends a fixed path to the host, so a host H yields H/ssk/mainremote/v2.
     */
    public static String getUrlV2(Context context){
        return getHostV2(context) + "/ssk/mainremote/v2";
    }

    /** 弹框的类型*/
    public class Operation {
        /**
         * The values are distinct within this class, so a handler can tell them apart.
         * My-registration and online-registration codes come in pairs that differ by one, with the
         * online code always the even one: 98/99, 100/101, 102/103, 104/105 and 106/107. Code 108
         * stands alone.
         */
        public static final int HIDE_MYREGISTRATION_POPUPWINDOW = 99;//隐藏我的报名上的弹框
        public static final int HIDE_ONLINEREGISTRATION_POPUPWINDOW = 98;//隐藏线上报名上的弹框

        public static final int MYREGISTRATION = 101;//取消报名提示框
        public static final int ONLINEREGISTRATION = 100;//取消报名提示框

        public static final int MYREGISTRATION_LIST_REFRESH = 103;//我的报名 刷新列表
        public static final int ONLINEREGISTRATION_LIST_REFRESH = 102;//线上报名 刷新列表
        public static final int MYREGISTRATION_SEARCH_EMPTY = 105;//我的报名 筛选记录
        public static final int ONLINEREGISTRATION_SEARCH_EMPTY = 104;//线上报名 筛选记录
        public static final int MYREGISTRATION_CANCELREGISTRATION = 107;//我的报名 取消报名
        public static final int ONLINEREGISTRATION_CANCELREGISTRATION= 106;//线上报名 取消报名
        public static final int REFRESH_CULTIVATE_DETAILS= 108;//刷新培训详情
    }

    /** 返回第一个底页*/
    public static final int PAGEFIRSTINDEX = 1;
    /**
     * Refresh and load-more use different values, so one int can say which kind of list load is
     * wanted. ACTION_REFRESH shares the value 1 with PAGEFIRSTINDEX, but the two are separate
     * kinds of value.
     */
    public static final int ACTION_REFRESH = 1;
    public static final int ACTION_LOADMORE = 2;

    /**
     * Levels rise from 1 (not passed) to 4 (excellent), so a larger number always means a better
     * result and numeric comparison keeps that order.
     */
    public class ScoreLevel {
        /** 不合格 */
        public static final int NO_PASSED = 1;
        /** 合格 */
        public static final int PASSED = 2;
        /** 良好 */
        public static final int GOOD = 3;
        /** 优秀 */
        public static final int EXCELLENT = 4;
    }

}
