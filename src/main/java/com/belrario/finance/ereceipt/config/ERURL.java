/*
 * Holds the path pieces and the numeric service and method codes for the e-receipt requests, plus
 * helpers that build the request base from HostManage. getHostUrl calls getHost, so the base URL
 * is fetched again with the given Context on every call rather than stored here.
 */
package com.belrario.finance.ereceipt.config;

import android.content.Context;

import com.belrario.config.HostManage;

public class ERURL {


    /**
     * Delegates straight to HostManage.getBaseUrl with the caller's Context; this class keeps no
     * copy of the result.
     */
    public static String getHost(Context context) {
        return HostManage.getBaseUrl(context);
    }

    public static String getHostUrl(Context context) {
        // The result is whatever getHost returns with /v/mainremote/ appended directly; no
        // separator is added or removed at the join.
        return getHost(context) + ER_BASE;
    }


    public static final String ER_HOST = "http://172.16.3.100";   //测试环境


    public static final String ER_BASE = "/v/mainremote/";


    /**
     * 推盘电子票据
     */
    public static final String SERVICECODE = "40012";
    //1、单号查询
    public static final String METHOD_SUBMIT_RECEIPT_CODE = "50061"; //提交单据
    /**
     * The method codes in this class are Strings, not ints, and cover 50060 through 50077 with no
     * value repeated; 50060 is declared last, after the path constants.
     */
    public static final String METHOD_ODD_NUMBER_LIST_CODE = "50062"; //关联单号查询
    public static final String METHOD_FUND_CODE = "50063"; //资金项目
    public static final String METHOD_COMPANY_LIST_CODE = "50064"; //公司列表

    public static final String METHOD_CODE_50065 = "50065"; //生成电子票据
    public static final String METHOD_CODE_50066 = "50066"; //重发ereceipt通知
    public static final String METHOD_CODE_50067 = "50067"; //收款
    public static final String METHOD_CODE_50068 = "50068"; //重写短信通知
    public static final String METHOD_CODE_50069 = "50069"; //重写邮件通知

    /**
     * 单据
     */
    public static final String METHOD_CHANGE_FUNDS_RECEIPT_CODE = "50070"; //修改资金单
    public static final String METHOD_CODE_50071 = "50071";// 删除票据
    public static final String METHOD_CHANGE_BOOK_RECEIPT_CODE = "50072"; //修改认购单
    public static final String METHOD_RECEIPT_LIST_CODE = "50073"; //单据列表

    /**
     * 结算
     */

    public static final String METHOD_CODE_50074 = "50074"; //更新台账

    public static final String METHOD_COMPANY_CODE = "50075"; //公司归属
    public static final String METHOD_PAYMENT_PERSON_INFO_CODE = "50076"; //缴款人信息

    public static final String METHOD_CODE_50077 = "50077"; //发起确认书


    /**
     * The only int constant in the class; it is not one of the string method codes and nothing
     * here links it to them.
     */
    public static final int REQUEST_ODD_NUMBER_CODE = 10000;


    /**
     * This path and LOGIN both start with a slash, in the same form as ER_BASE, so they can be
     * joined onto a host string without an added separator.
     */
    public static final String CHOP_IMAGE_URL = "/images/dzht/";

    public static final String LOGIN = "/jjrplus/mobile_grant/login";

    public static final String METHODCODE_50060 = "50060"; //增加收款单据
}
