/*
 * Holds three relative request paths as public string constants, so other classes can reference
 * one shared value instead of repeating the literal.
 */
package com.belrario.oa.minapp.common;

public class MinAppApi {
    public static final String AISHOP_GETINSHOP = "/aiShop/main/getInShop";

    public static final String QUERYAPPLETS = "/applets/mobile/api/queryApplets";

    public static final String QUERYFORINFOID = "/applets/mobile/api/queryForInfoId";
}
