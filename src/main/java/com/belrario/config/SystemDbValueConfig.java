/*
 * Two string constants, each equal to its own field name in lowercase.
 */
package com.belrario.config;

/**
 * 系统缓存字段
 */
public class SystemDbValueConfig {

    public static final String KY001 = "ky001";
    public static final String HT_QRQS = "ht_qrqs";
}
