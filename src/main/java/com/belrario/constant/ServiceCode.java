/*
 * Gives each service constant a code string, set once by the constructor and returned by getValue.
 */
package com.belrario.constant;

/**
 * 应用接口服务编码
 */
public enum ServiceCode {
    /***公共服务系列**/
    COM_SERVICE("40000"),
    /***随身记**/
    MOBILEMEMO("40001"),

    GROUP("40002"),
    SSK("40003"),

    XD("40004"),
    KP("40005"),
    /**经纪人**/
    JJR("40006"),
    SMZF("40007"),
    SK("40008"),
    /**
     * app日志
     **/
    APP_LOG("40009"),
    /**
     * im相关
     **/
    IM_PC("40010"),
    /**
     * 支付
     **/
    PAY("40011"),
    SK_V2("40012"),
    /**
     * Shares 40012 with SK_V2, and Login shares 40006 with JJR, so looking a constant up by its
     * value cannot tell these pairs apart.
     */
    ER("40012"),
    /**
     * 登录
     **/
    Login("40006"),
    /***银行简称服务编码***/
    Banklist("60000"),
    /**
     * 云办公
     **/
    CLOUD_OA("40013");

    String value;

    ServiceCode(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
