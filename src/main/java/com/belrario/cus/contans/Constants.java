/*
 * Holds three distinct int codes, 21 to 23, and one string key.
 */
package com.belrario.cus.contans;

public class Constants {
    public static final int SELECT_USER = 21;
    public static final int SELECT_USER1 = 22;

    public static final int REQUEST_USER = 23;
    public static final String whichClass = "whichClass";
}
