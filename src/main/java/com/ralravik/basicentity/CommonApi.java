/*
 * Holds three request path strings as compile-time constants; classes that use them copy the
 * values in when they are compiled.
 */
package com.ralravik.basicentity;

public class CommonApi {

    public static final String QUERYHSLCITYCODE = "/jjsht/app/queryHslCityCode";

    public static final String STEWARDNEW_QUERYQNINFO = "/fang-api/entrust/queryQnInfo";
    public static final  String STEWARDNEW_QUERYQNVOIDINFO = "/fang-api/entrust/queryQnVoidInfo";

}
