/*
 * Gathers the receipt module's fixed values: integer type and request codes, string method and
 * service codes, and URL paths. The four static methods build full addresses by prefixing a path
 * with the host that HostManage.getBaseUrl gives for the context. The host is queried on every
 * call, and nothing is cached here.
 */
package com.belrario.finance.receipt.api;

import android.content.Context;

import com.belrario.config.HostManage;

public class ReceiptUrl {

    /**
     * Plain int constants 1, 2 and 3, distinct from each other, so a comparison on them stays
     * unambiguous.
     */
    public static final int YSF_SK = 1;
    public static final int ESF_SK = 2;
    public static final int HT_SK = 3;
    /**
     * Held as the string "3" rather than an int, so it must be compared with equals.
     */
    public static final String KX_VERSION = "3";

    public static final String CLOSE_RECEIPT = "close_receipt";
    public static String GLSUCCESS_FINISH = "glSuccess_finish";
    /**
     * ER_BASE ends with a slash while the two paths below don't, so whatever is appended to the
     * latter needs its own leading slash.
     */
    public static final String ER_BASE = "/v/mainremote/";
    public static final String RECEIPT_BASE_URL = "/aicp/mainremote"; //接口主路径
    /**
     * Holds the same value as RECEIPT_BASE_URL.
     */
    public static final String RECEIPT_BASE_URLS = "/aicp/mainremote"; //接口主路径

    /**
     * Path only; no method here prefixes it with the host.
     */
    public static final String REPORTCONTACT = "/zhuchang/v1/reportContact/isTcrOrFzr";

    /**
     * Both image paths end with an open query parameter, so getPosCode and getQrsCode return
     * prefixes. The caller appends the order or the code URL, which under standard URL query rules
     * must be encoded for characters such as & or ? to survive as one value.
     */
    public static final String POS_IMAGE_CODE = "/funds/mainremote/one_codeV2.img?order=";
    public static final String QRSCODE_IMAGE = "/funds/mainremote/qr_code.img?code_url=";


    /**
     * Method codes are plain strings kept as given; each constant's name repeats its value except
     * METHODCODE_GONGSI, whose value is 70044.
     */
    public static final String METHODCODE_72000 = "72000";
    public static final String METHODCODE_72001 = "72001";
    public static final String METHODCODE_72002 = "72002";
    public static final String METHODCODE_72004 = "72004";
    public static final String METHODCODE_72005 = "72005";
    public static final String METHODCODE_72006 = "72006";
    public static final String METHODCODE_70043 = "70043";
    public static final String METHODCODE_70096 = "70096";

    public static final String METHODCODE_70095 = "70095";
    public static final String METHODCODE_70107 = "70107";
    public static final String METHODCODE_70092 = "70092";
    public static final String METHODCODE_70093 = "70093";
    public static final String METHODCODE_70091 = "70091";
    public static final String METHODCODE_70041 = "70041";
    public static final String METHODCODE_70040 = "70040";
    public static final String METHODCODE_70042 = "70042";
    public static final String METHODCODE_70046 = "70046";
    public static final String METHODCODE_70089 = "70089";
    public static final String METHODCODE_70090 = "70090";
    public static final String METHODCODE_70106 = "70106";
    public static final String METHODCODE_70008 = "70008";
    public static final String METHODCODE_70013 = "70013";
    public static final String METHODCODE_70003 = "70003";
    public static final String METHODCODE_70014 = "70014";
    public static final String METHODCODE_70015 = "70015";
    public static final String METHODCODE_70047 = "70047";
    public static final String METHODCODE_70048 = "70048";
    public static final String METHODCODE_60009 = "60009";
    public static final String METHODCODE_70020 = "70020";
    public static final String METHODCODE_70021 = "70021";
    public static final String METHODCODE_70022 = "70022";
    public static final String METHODCODE_70023 = "70023";
    public static final String METHODCODE_70007 = "70007";
    public static final String METHODCODE_70010 = "70010";
    public static final String METHODCODE_70012 = "70012";
    public static final String METHODCODE_70011 = "70011";
    public static final String METHODCODE_70025 = "70025";
    public static final String METHODCODE_70017 = "70017";
    public static final String METHODCODE_70016 = "70016";
    public static final String METHODCODE_70018 = "70018";
    public static final String METHODCODE_70019 = "70019";
    public static final String METHODCODE_70049 = "70049";
    public static final String METHODCODE_70050 = "70050";
    public static final String METHODCODE_70053 = "70053";
    public static final String METHODCODE_70059 = "70059";
    public static final String METHODCODE_70060 = "70060";
    public static final String METHODCODE_70005 = "70005";
    public static final String METHODCODE_GONGSI = "70044";
    public static final String METHODCODE_70006 = "70006";
    public static final String METHODCODE_70000 = "70000";
    public static final String METHODCODE_70051 = "70051";
    public static final String METHODCODE_70009 = "70009";
    public static final String METHODCODE_70001 = "70001";
    public static final String METHODCODE_70104 = "70104";
    public static final String METHODCODE_70102 = "70102";
    public static final String METHODCODE_70103 = "70103";
    public static final String METHODCODE_70101 = "70101";
    public static final String METHODCODE_70105 = "70105";
    public static final String METHODCODE_50060 = "50060";

    public static final String METHODCODE_70108 = "70108";


    /**
     * Six consecutive values from 10000 to 10005, so no two of these request codes collide.
     */
    public static final int REQUEST_ODD_NUMBER_CODE = 10000;
    public static final int REQUEST_ODD_CUSTOMER_CODE = 10001;
    public static final int REQUEST_ADD_CUSTOMER_CODE = 10002;
    public static final int REQUEST_ADD_PHONE_NO = 10003;
    public static final int REQUEST_CODE_GALLERY = 10004;
    public static final int REQUEST_ODD_COMPANY_CODE = 10005;

    public static final String SERVICECODE = "40012";
    public static final String SERVICECODE2 = "40008";
    public static String host = "";

    /**
     * Every getter below routes through this one, so the host comes from HostManage in one place.
     */
    public static String getReceiptHost(Context context) {
        return HostManage.getBaseUrl(context);
    }

    public static String getApiUrl(Context context) {
        // For a host H this gives H/aicp/mainremote with no slash added between the two parts, so
        // H must not end with one to avoid a doubled slash.
        return getReceiptHost(context) + RECEIPT_BASE_URL;
    }

    public static String getPosCode(Context context) {
        return getReceiptHost(context) + POS_IMAGE_CODE;
    }

    public static String getQrsCode(Context context) {
        return getReceiptHost(context) + QRSCODE_IMAGE;
    }

}
