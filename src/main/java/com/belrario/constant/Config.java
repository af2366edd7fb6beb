/*
 * Gathers shared constants: the WHAT result codes, a float, and string keys and paths; among the
 * class fields only IM_VERSION and the last four are final, so the other statics can be reassigned
 * at runtime.
 */
package com.belrario.constant;

/**
 * 基本配置参数
 */

public class Config {
    public static final String IM_VERSION = "3";

    /**
     * Interface fields are implicitly public static final, so these two codes cannot be
     * reassigned, unlike the non-final statics below.
     */
    public interface WHAT{
        int SUCCESS = 0;
        int FAILURE = 1;
    }

    public static float IMMERSIONBAR = 0.3f;

    public static String LOGIN_OUT_PROMPT = "login_out_prompt";

    public static String CONNECTION_CONFLICT = "CONNECTION_CONFLICT";
    /**
     * 登录开启时的类型
     */
    public static String LOGIN_START_TYPE = "type";

    public static final String ADDRESS_DATA = "hr//mainremote/aicp";

    public static final String CLOUD_OFFICE_AICP = "/aicp/mainremote";

    public static final String CUSTOMER_COOPERATION = "customer";

    public static final String REFSH_SMS = "refsh_ms";
}
